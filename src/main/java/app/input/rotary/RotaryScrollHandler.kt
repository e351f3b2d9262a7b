/*
 * Declares a delegatable Compose node with two callbacks, each taking a rotary scroll event and
 * returning a Boolean.
 */
package app.input.rotary

import androidx.compose.ui.node.DelegatableNode

interface RotaryScrollHandler : DelegatableNode {
    fun onPreRotaryScrollEvent(event: RotaryScrollEvent): Boolean
    fun onRotaryScrollEvent(event: RotaryScrollEvent): Boolean
}

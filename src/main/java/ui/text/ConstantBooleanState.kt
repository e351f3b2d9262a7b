/*
 * Provides a State holding a Boolean that never changes.
 */
package ui.text

import androidx.compose.runtime.State

internal class ConstantBooleanState(override val value: Boolean) : State<Boolean>

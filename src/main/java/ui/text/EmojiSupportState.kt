/*
 * Lets callers read a Compose State telling whether emoji support has loaded.
 */
package ui.text

import androidx.compose.runtime.State

interface EmojiSupportState {
    fun getLoadedState(): State<Boolean>
}

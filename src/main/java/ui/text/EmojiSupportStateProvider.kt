/*
 * Single shared entry point that forwards every request to one EmojiSupportStateHolder created
 * with the object.
 */
package ui.text

import androidx.compose.runtime.State

object EmojiSupportStateProvider : EmojiSupportState {

    private var delegate: EmojiSupportState = EmojiSupportStateHolder()
    override fun getLoadedState(): State<Boolean> = delegate.getLoadedState()
}

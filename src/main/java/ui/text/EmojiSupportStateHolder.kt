/*
 * Exposes EmojiCompat loading progress as a Compose State and caches the state once a final answer
 * is known.
 */
package ui.text

import androidx.emoji2.text.EmojiCompat
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

internal class EmojiSupportStateHolder : EmojiSupportState {

    /**
     * Built at construction only if EmojiCompat is already configured; otherwise left null for
     * getLoadedState to retry.
     */
    private var loadedState: State<Boolean>? =
        if (EmojiCompat.isConfigured()) createLoadedState() else null

    private fun createLoadedState(): State<Boolean> {
        val emojiCompat = EmojiCompat.get()
        return if (emojiCompat.loadState == EmojiCompat.LOAD_STATE_SUCCEEDED) {
            ConstantBooleanState(true)
        } else {
            // While loading, callers get this mutable state; it turns true on success so readers
            // recompose, but stays false on failure, when only the cache switches to the shared
            // false state.
            val loadState = mutableStateOf(false)
            emojiCompat.registerInitCallback(object : EmojiCompat.InitCallback() {
                override fun onInitialized() {
                    loadState.value = true
                    loadedState = ConstantBooleanState(true)
                }

                override fun onFailed(throwable: Throwable?) {
                    loadedState = FalseStateHolder.getFalseState()
                }
            })
            loadState
        }
    }

    /**
     * If EmojiCompat is still unconfigured, the false state is returned without being cached, so a
     * later call can pick up a configuration made in the meantime.
     */
    override fun getLoadedState(): State<Boolean> =
        loadedState
            ?: if (EmojiCompat.isConfigured()) {
                createLoadedState().also { loadedState = it }
            } else {
                FalseStateHolder.getFalseState()
            }
}

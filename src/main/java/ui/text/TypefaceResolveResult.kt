package ui.text

import android.graphics.Typeface
import androidx.compose.runtime.State

/**
 * Saves the resolve result along with its initial value. If the value changed, a fallback
 * should be attempted.
 */
private class TypefaceResolveResult(
    resolveResult: State<Any?>,
    private val next: TypefaceResolveResult?
) {
    private val resolveResult: State<Any?> =
        resolveResult
    /**
     * Snapshot taken at construction and later compared by identity to detect a change.
     */
    private val value: Any? = resolveResult.value
    /**
     * The cast throws if the captured value is not a Typeface, including null.
     */
    val typeface: Typeface get() = value as Typeface

    /**
     * True when this result or any later one in the chain changed after it was captured.
     */
    fun isFallbackNeeded(): Boolean {
        if (resolveResult.value !== value) {
            return true
        } else if (next != null && next.isFallbackNeeded()) {
            return true
        }

        return false
    }
}

/*
 * Shares one constant false state, so every caller gets the same instance.
 */
package ui.text

internal object FalseStateHolder {
    private val falseState = ConstantBooleanState(false)

    fun getFalseState() = falseState
}

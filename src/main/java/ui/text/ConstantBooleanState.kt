package ui.text

import runtime.State

/**
 * The value is fixed at construction, so readers never see an update.
 */
internal class ConstantBooleanState(override val value: Boolean) : State<Boolean>

/*
 * Wraps a no-argument Boolean lambda as a ConditionSource.Condition whose test() calls it, with
 * equality and hashing based on the wrapped function.
 */
package app.predicate

import app.condition.ConditionSource
import kotlin.jvm.internal.FunctionAdapter

/** Adapts a Boolean-returning function to [ConditionSource.Condition]. */
class BooleanFunctionWrapper(
    private val function: () -> Boolean
) : ConditionSource.Condition, FunctionAdapter {

    override fun test(): Boolean {
        return function.invoke()
    }

    override fun equals(other: Any?): Boolean {
        // Any Condition that is also a FunctionAdapter matches when its function delegate equals
        // this one's, so hashCode must stay derived from that same delegate.
        return other is ConditionSource.Condition && other is FunctionAdapter &&
                functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override fun getFunctionDelegate(): Function<*> = function
}

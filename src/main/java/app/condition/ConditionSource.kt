package app.condition

/** Source of conditions that are tested on demand. */
interface ConditionSource {

    /** A check that answers true or false each time it is tested. */
    fun interface Condition {
        fun test(): Boolean
    }
}

// Stand-in for the in-house tracking library (be.pellatix.tracking), which is not published: only
// the members that tracking/snowplow calls.
package appset

/** Gives the app set id, or null when there is none. */
fun interface AppSetIdProvider {
    fun getAppSetId(): String?
}

// Stand-in for the in-house tracking library (be.pellatix.tracking), which is not published: only
// the members that tracking/snowplow calls.
package core

/** Gives the advertising id, or null when there is none. */
fun interface AdvertisingIdProvider {
    fun getAdvertisingId(): String?
}

/** Hears back from the collector; the app calls none of its members. */
interface ResponseListener

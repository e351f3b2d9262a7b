// Stand-in for the in-house tracking library (be.pellatix.tracking), which is not published: only
// the members that tracking/snowplow calls.
package consent

/** Whether the user's consent allows Snowplow tracking. */
fun interface ConsentReader {
    fun isSnowplowAllowed(): Boolean
}

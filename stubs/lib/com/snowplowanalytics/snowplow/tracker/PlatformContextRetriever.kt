// Stand-in for the Snowplow Android tracker (com.snowplowanalytics:snowplow-android-tracker), whose
// served versions lack this API: only the members that tracking/snowplow calls.
package com.snowplowanalytics.snowplow.tracker

/** Sources of platform context values; androidIdfa gives the advertising id each time it is asked. */
class PlatformContextRetriever {
    var androidIdfa: (() -> String?)? = null
}

// Stand-in for the in-house tracking library (be.pellatix.tracking), which is not published: only
// the members that tracking/snowplow calls.
package be.pellatix.tracking.config

sealed interface TrackingConfig {
    /** A Snowplow tracker's settings; endpoint is the collector's address. */
    data class Snowplow(
        val endpoint: String,
        val namespace: String,
        val trackerConfiguration: TrackerConfiguration,
        val focalMeterConfiguration: FocalMeterConfiguration?,
        val sessionConfig: SessionConfig,
    ) : TrackingConfig {
        data class TrackerConfiguration(
            val appIdAndroid: String,
            val anonymousSuffix: String,
            val base64Encoding: Boolean,
            val sessionContext: Boolean,
            val platformContext: Boolean,
            val lifeCycleAutotracking: Boolean,
            val screenViewAutotracking: Boolean,
            val screenContext: Boolean,
            val applicationContext: Boolean,
            val exceptionAutotracking: Boolean,
            val installAutotracking: Boolean,
            val deepLinkContext: Boolean,
        )

        data class FocalMeterConfiguration(val focalMeterEnabledAndroid: Boolean, val focalMeterEndpoint: String)

        data class SessionConfig(val foregroundTimeoutMinutes: Int, val backgroundTimeoutMinutes: Int)
    }
}

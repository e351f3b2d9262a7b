// Stand-in for the in-house tracking library (be.pellatix.tracking), which is not published: only
// the members that tracking/snowplow and analytics call.
package be.pellatix.tracking.snowplow

import be.pellatix.tracking.config.TrackingConfig
import com.snowplowanalytics.snowplow.controller.TrackerController
import consent.ConsentReader
import core.ResponseListener

class SnowplowTracker(
    val controller: TrackerController,
    val config: TrackingConfig.Snowplow,
    val consentReader: ConsentReader,
    val responseListener: ResponseListener?,
) {
    /** The screen views tracked so far, each with its page parameters; the stand-in sends none. */
    val screenViews = mutableListOf<Map<String, String>>()

    fun trackScreenView(parameters: Map<String, String>) {
        screenViews += parameters
    }
}

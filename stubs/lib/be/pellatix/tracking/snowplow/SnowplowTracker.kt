// Stand-in for the in-house tracking library (be.pellatix.tracking), which is not published: only
// the members that tracking/snowplow calls.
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
)

// Stand-in for the Snowplow Android tracker (com.snowplowanalytics:snowplow-android-tracker), whose
// served versions lack this API: only the members that tracking/snowplow calls.
package com.snowplowanalytics.snowplow

import android.content.Context
import com.snowplowanalytics.snowplow.configuration.Configuration
import com.snowplowanalytics.snowplow.configuration.NetworkConfiguration
import com.snowplowanalytics.snowplow.controller.TrackerController

object Snowplow {
    fun createTracker(
        context: Context,
        namespace: String,
        network: NetworkConfiguration,
        vararg configurations: Configuration,
    ): TrackerController = TrackerController(namespace, network, configurations.toList())
}

// Stand-in for the Snowplow Android tracker (com.snowplowanalytics:snowplow-android-tracker), whose
// served versions lack this API: only the members that tracking/snowplow calls.
package com.snowplowanalytics.snowplow.controller

import com.snowplowanalytics.snowplow.configuration.Configuration
import com.snowplowanalytics.snowplow.configuration.NetworkConfiguration

/** A created tracker: its namespace, where it sends, and its configurations in the given order. */
class TrackerController(
    val namespace: String,
    val network: NetworkConfiguration,
    val configurations: List<Configuration>,
)

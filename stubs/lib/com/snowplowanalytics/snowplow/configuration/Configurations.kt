// Stand-in for the Snowplow Android tracker (com.snowplowanalytics:snowplow-android-tracker), whose
// served versions lack this API: only the members that tracking/snowplow calls.
package com.snowplowanalytics.snowplow.configuration

import com.snowplowanalytics.snowplow.network.HttpMethod
import com.snowplowanalytics.snowplow.tracker.PlatformContextRetriever
import com.snowplowanalytics.snowplow.util.TimeMeasure
import java.util.function.Function

interface Configuration

class NetworkConfiguration(val endpoint: String, val method: HttpMethod)

class SessionConfiguration(val foregroundTimeout: TimeMeasure, val backgroundTimeout: TimeMeasure) : Configuration

class FocalMeterConfiguration(val kantarEndpoint: String, val processUserId: Function<String, String>) : Configuration

/** Each setter records its flag under its own name and returns this configuration. */
class TrackerConfiguration(val appId: String) : Configuration {
    /**
     * A setting that no setter has touched is simply missing from this map, whereas the real
     * TrackerConfiguration gives each of these settings a default value.
     */
    val flags = mutableMapOf<String, Boolean>()
    var platformContextRetriever: PlatformContextRetriever? = null

    fun base64encoding(on: Boolean) = flag("base64encoding", on)
    fun sessionContext(on: Boolean) = flag("sessionContext", on)
    fun platformContext(on: Boolean) = flag("platformContext", on)
    fun lifecycleAutotracking(on: Boolean) = flag("lifecycleAutotracking", on)
    fun screenViewAutotracking(on: Boolean) = flag("screenViewAutotracking", on)
    fun screenContext(on: Boolean) = flag("screenContext", on)
    fun applicationContext(on: Boolean) = flag("applicationContext", on)
    fun exceptionAutotracking(on: Boolean) = flag("exceptionAutotracking", on)
    fun installAutotracking(on: Boolean) = flag("installAutotracking", on)
    fun userAnonymisation(on: Boolean) = flag("userAnonymisation", on)
    fun deepLinkContext(on: Boolean) = flag("deepLinkContext", on)

    private fun flag(name: String, on: Boolean) = apply { flags[name] = on }
}

/*
 * Builds the Snowplow library objects a tracker needs: a network configuration, tracker, session
 * and focal meter configurations, a platform context retriever and the tracker controller itself.
 * Each method only constructs and returns a new object. SnowplowTrackerProvider takes this object
 * as a constructor default, builds the parts through it and finally passes them to createTracker.
 */
package tracking.snowplow

import android.content.Context
import com.snowplowanalytics.snowplow.Snowplow
import com.snowplowanalytics.snowplow.configuration.Configuration
import com.snowplowanalytics.snowplow.configuration.FocalMeterConfiguration
import com.snowplowanalytics.snowplow.configuration.NetworkConfiguration
import com.snowplowanalytics.snowplow.configuration.SessionConfiguration
import com.snowplowanalytics.snowplow.configuration.TrackerConfiguration
import com.snowplowanalytics.snowplow.controller.TrackerController
import com.snowplowanalytics.snowplow.network.HttpMethod
import com.snowplowanalytics.snowplow.tracker.PlatformContextRetriever
import com.snowplowanalytics.snowplow.util.TimeMeasure
import java.util.concurrent.TimeUnit
import java.util.function.Function

object SnowplowInstancesFactory {
    /**
     * Events are always sent with HTTP POST; only the collector endpoint varies.
     */
    fun createNetworkConfiguration(endpoint: String): NetworkConfiguration {
        return NetworkConfiguration(endpoint, HttpMethod.POST)
    }

    fun createPlatformContextRetriever(): PlatformContextRetriever {
        return PlatformContextRetriever()
    }

    fun createTrackerConfiguration(appId: String): TrackerConfiguration {
        return TrackerConfiguration(appId)
    }

    fun createSessionConfiguration(
        foregroundMinutes: Int,
        backgroundMinutes: Int,
    ): SessionConfiguration {
        // Both timeouts arrive as whole minutes and are widened to Long, so 30 and 5 give session
        // timeouts of 30 minutes in the foreground and 5 in the background.
        return SessionConfiguration(
            TimeMeasure(foregroundMinutes.toLong(), TimeUnit.MINUTES),
            TimeMeasure(backgroundMinutes.toLong(), TimeUnit.MINUTES))
    }

    fun createFocalMeterConfiguration(
        kantarEndpoint: String,
        processUserId: Function<String, String>
    ): FocalMeterConfiguration {
        return FocalMeterConfiguration(kantarEndpoint, processUserId)
    }

    fun createTracker(
        context: Context,
        namespace: String,
        network: NetworkConfiguration,
        config: Array<Configuration>
    ): TrackerController {
        // The array is spread into the library's vararg parameter in the order the caller listed
        // the configurations.
        return Snowplow.createTracker(
            context,
            namespace,
            network,
            *config
        )
    }
}

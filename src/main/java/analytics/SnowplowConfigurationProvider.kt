package analytics

import be.pellatix.tracking.config.TrackingConfig

/**
 * The Snowplow set-up that the media SDK tracks with: the app's own, which the app hands over when
 * it creates its tracker.
 */
object SnowplowConfigurationProvider {
    lateinit var configuration: TrackingConfig.Snowplow

    fun getAmaliaSnowplowConfiguration(): TrackingConfig.Snowplow = configuration
}

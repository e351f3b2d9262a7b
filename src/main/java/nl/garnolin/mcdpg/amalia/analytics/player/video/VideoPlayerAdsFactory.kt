/*
 * Builds ad start and end tracking events; both fill an insertion-ordered map with defaults, the
 * event name and player props, then wrap it under that same name.
 */
package nl.garnolin.mcdpg.amalia.analytics.player.video

import java.util.LinkedHashMap

public object VideoPlayerAdsFactory {
    public fun createAdsPlayerAdEndedEvent(playerProps: VideoPlayerPlayerPropsModel): VideoPlayerGeneratedCodeTrackingEvent {
        val params =
            LinkedHashMap<String, Any>().apply {
                // Defaults go in first, so "name" and any player prop with the same key overwrite
                // them, yet defaults keep the first iteration slots.
                DefaultVideoPlayerProvider.applyParams(this)
                put("name", "player_ad_ended")
                putAll(playerProps.toDict())
            }
        return VideoPlayerGeneratedCodeTrackingEvent("player_ad_ended", params)
    }

    public fun createAdsPlayerAdStartedEvent(playerProps: VideoPlayerPlayerPropsModel): VideoPlayerGeneratedCodeTrackingEvent {
        val params =
            LinkedHashMap<String, Any>().apply {
                DefaultVideoPlayerProvider.applyParams(this)
                put("name", "player_ad_started")
                putAll(playerProps.toDict())
            }
        return VideoPlayerGeneratedCodeTrackingEvent("player_ad_started", params)
    }
}

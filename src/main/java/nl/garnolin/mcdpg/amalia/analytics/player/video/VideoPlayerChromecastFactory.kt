/*
 * Builds Chromecast start and end events; each call makes a fresh ordered map of defaults, name
 * and player props and wraps it under that name.
 */
package nl.garnolin.mcdpg.amalia.analytics.player.video

import java.util.LinkedHashMap

public object VideoPlayerChromecastFactory {
    public fun createChromecastPlayerChromecastEndedEvent(playerProps: VideoPlayerPlayerPropsModel): VideoPlayerGeneratedCodeTrackingEvent {
        val params =
            LinkedHashMap<String, Any>().apply {
                // Filling defaults first lets later puts override them; without a default supplier
                // the map holds only name and props.
                DefaultVideoPlayerProvider.applyParams(this)
                put("name", "player_chromecast_ended")
                putAll(playerProps.toDict())
            }
        return VideoPlayerGeneratedCodeTrackingEvent("player_chromecast_ended", params)
    }

    public fun createChromecastPlayerChromecastStartedEvent(playerProps: VideoPlayerPlayerPropsModel): VideoPlayerGeneratedCodeTrackingEvent {
        val params =
            LinkedHashMap<String, Any>().apply {
                DefaultVideoPlayerProvider.applyParams(this)
                // Kept equal to the event's own name passed below.
                put("name", "player_chromecast_started")
                putAll(playerProps.toDict())
            }
        return VideoPlayerGeneratedCodeTrackingEvent("player_chromecast_started", params)
    }
}

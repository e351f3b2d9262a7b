/*
 * Builds AirPlay start and end events, merging defaults, a fixed name and player props into a new
 * ordered map per call.
 */
package nl.garnolin.mcdpg.amalia.analytics.player.video

import java.util.LinkedHashMap

public object VideoPlayerAirPlayFactory {
    public fun createAirPlayVideoplayerAirplayEndedEvent(playerProps: VideoPlayerPlayerPropsModel): VideoPlayerGeneratedCodeTrackingEvent {
        val params =
            LinkedHashMap<String, Any>().apply {
                DefaultVideoPlayerProvider.applyParams(this)
                // The same literal is passed as the event name below; change both together so
                // params["name"] matches the event.
                put("name", "videoplayer_airplay_ended")
                putAll(playerProps.toDict())
            }
        return VideoPlayerGeneratedCodeTrackingEvent("videoplayer_airplay_ended", params)
    }

    public fun createAirPlayVideoplayerAirplayStartedEvent(playerProps: VideoPlayerPlayerPropsModel): VideoPlayerGeneratedCodeTrackingEvent {
        val params =
            LinkedHashMap<String, Any>().apply {
                DefaultVideoPlayerProvider.applyParams(this)
                put("name", "videoplayer_airplay_started")
                // Added last, so a prop key equal to a default key or "name" wins.
                putAll(playerProps.toDict())
            }
        return VideoPlayerGeneratedCodeTrackingEvent("videoplayer_airplay_started", params)
    }
}

/*
 * Builds the player error event, adding the given error id after the name and before the player
 * props, so props can override it.
 */
package nl.garnolin.mcdpg.amalia.analytics.player.video

import java.util.LinkedHashMap

public object VideoPlayerPlayerErrorFactory {
    public fun createPlayerErrorPlayerErrorEvent(playerErrorId: String, playerProps: VideoPlayerPlayerPropsModel): VideoPlayerGeneratedCodeTrackingEvent {
        val params =
            LinkedHashMap<String, Any>().apply {
                DefaultVideoPlayerProvider.applyParams(this)
                put("name", "player_error")
                // Only this factory adds a parameter beyond defaults, name and props.
                put("player_error_id", playerErrorId)
                putAll(playerProps.toDict())
            }
        return VideoPlayerGeneratedCodeTrackingEvent("player_error", params)
    }
}

/*
 * Builds one branded content event: defaults first, then its name, then player props, so later
 * entries replace earlier ones on shared keys.
 */
package nl.garnolin.mcdpg.amalia.analytics.player.video

import java.util.LinkedHashMap

public object VideoPlayerBrandedContentFactory {
    public fun createBrandedContentPlayerBrandedContent15Event(playerProps: VideoPlayerPlayerPropsModel): VideoPlayerGeneratedCodeTrackingEvent {
        val params =
            LinkedHashMap<String, Any>().apply {
                // Adds nothing when no default supplier is set.
                DefaultVideoPlayerProvider.applyParams(this)
                put("name", "player_branded_content_15")
                putAll(playerProps.toDict())
            }
        return VideoPlayerGeneratedCodeTrackingEvent("player_branded_content_15", params)
    }
}

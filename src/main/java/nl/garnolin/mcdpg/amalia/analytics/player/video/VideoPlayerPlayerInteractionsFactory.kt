/*
 * Builds the tracking events sent for user interactions with the video player. Every factory
 * method follows the same path: start an empty parameter map, hand it to
 * DefaultVideoPlayerProvider.applyParams, then build a second map holding the event name, any
 * event-specific fields and the flattened player props, and merge that second map over the first.
 * Because the merge runs last, event keys replace any equally named keys from applyParams. The
 * event name is written twice, as the "name" entry and as the event's first argument, and the two
 * must match.
 */
package nl.garnolin.mcdpg.amalia.analytics.player.video

object VideoPlayerPlayerInteractionsFactory {
    /**
     * The contentId argument is stored under content_id, separate from player_content_id taken
     * from playerProps, so both keys are sent and may hold different ids.
     */
    fun createPlayerInteractionsPlayerClickToDescriptionEvent(contentId: String, playerProps: VideoPlayerPlayerPropsModel): VideoPlayerGeneratedCodeTrackingEvent {
        val params = mutableMapOf<String, Any>()
        // Runs before the event fields are added, so on a key collision the values put here are
        // the ones that get overwritten.
        DefaultVideoPlayerProvider.applyParams(params)
        val map = mutableMapOf<String, Any>()
        map["name"] = "player_click_to_description"
        map["content_id"] = contentId
        // Added after name and content_id; toDict writes none of those keys, so they are not
        // replaced.
        map.putAll(playerProps.toDict())
        // putAll replaces existing keys, so for example a "name" set by applyParams would end up
        // as player_click_to_description.
        params.putAll(map)
        // Must stay equal to the "name" entry above.
        return VideoPlayerGeneratedCodeTrackingEvent("player_click_to_description", params)
    }

    /**
     * Unlike the click events that take a contentId, this one takes no id argument and instead
     * fixes content_type to "video".
     */
    fun createPlayerInteractionsPlayerClickToFullscreenEvent(playerProps: VideoPlayerPlayerPropsModel): VideoPlayerGeneratedCodeTrackingEvent {
        val params = mutableMapOf<String, Any>()
        DefaultVideoPlayerProvider.applyParams(params)
        val map = mutableMapOf<String, Any>()
        map["content_type"] = "video"
        map["name"] = "player_click_to_fullscreen"
        map.putAll(playerProps.toDict())
        params.putAll(map)
        return VideoPlayerGeneratedCodeTrackingEvent("player_click_to_fullscreen", params)
    }

    fun createPlayerInteractionsPlayerClickToPlayerEvent(contentId: String, playerProps: VideoPlayerPlayerPropsModel): VideoPlayerGeneratedCodeTrackingEvent {
        val params = mutableMapOf<String, Any>()
        DefaultVideoPlayerProvider.applyParams(params)
        val map = mutableMapOf<String, Any>()
        map["name"] = "player_click_to_player"
        map["content_id"] = contentId
        map.putAll(playerProps.toDict())
        params.putAll(map)
        return VideoPlayerGeneratedCodeTrackingEvent("player_click_to_player", params)
    }

    fun createPlayerInteractionsPlayerClickoutEvent(contentId: String, playerProps: VideoPlayerPlayerPropsModel): VideoPlayerGeneratedCodeTrackingEvent {
        val params = mutableMapOf<String, Any>()
        DefaultVideoPlayerProvider.applyParams(params)
        val map = mutableMapOf<String, Any>()
        map["name"] = "player_clickout"
        map["content_id"] = contentId
        map.putAll(playerProps.toDict())
        params.putAll(map)
        return VideoPlayerGeneratedCodeTrackingEvent("player_clickout", params)
    }

    /**
     * Carries no content_id or content_type; the only id sent is player_content_id from
     * playerProps.
     */
    fun createPlayerInteractionsPlayerMiniCloseEvent(playerProps: VideoPlayerPlayerPropsModel): VideoPlayerGeneratedCodeTrackingEvent {
        val params = mutableMapOf<String, Any>()
        DefaultVideoPlayerProvider.applyParams(params)
        val map = mutableMapOf<String, Any>()
        map["name"] = "player_mini_close"
        map.putAll(playerProps.toDict())
        params.putAll(map)
        return VideoPlayerGeneratedCodeTrackingEvent("player_mini_close", params)
    }

    fun createPlayerInteractionsPlayerMiniOpenFullscreenEvent(playerProps: VideoPlayerPlayerPropsModel): VideoPlayerGeneratedCodeTrackingEvent {
        val params = mutableMapOf<String, Any>()
        DefaultVideoPlayerProvider.applyParams(params)
        val map = mutableMapOf<String, Any>()
        map["name"] = "player_mini_open_fullscreen"
        map.putAll(playerProps.toDict())
        params.putAll(map)
        return VideoPlayerGeneratedCodeTrackingEvent("player_mini_open_fullscreen", params)
    }

    /**
     * Same shape as the click-to-fullscreen event, including the fixed content_type "video", and
     * differs only in its name.
     */
    fun createPlayerInteractionsPlayerRotateToFullscreenEvent(playerProps: VideoPlayerPlayerPropsModel): VideoPlayerGeneratedCodeTrackingEvent {
        val params = mutableMapOf<String, Any>()
        DefaultVideoPlayerProvider.applyParams(params)
        val map = mutableMapOf<String, Any>()
        map["content_type"] = "video"
        map["name"] = "player_rotate_to_fullscreen"
        map.putAll(playerProps.toDict())
        params.putAll(map)
        return VideoPlayerGeneratedCodeTrackingEvent("player_rotate_to_fullscreen", params)
    }

    fun createPlayerInteractionsPlayerVideoQualitySelectedEvent(playerProps: VideoPlayerPlayerPropsModel): VideoPlayerGeneratedCodeTrackingEvent {
        val params = mutableMapOf<String, Any>()
        DefaultVideoPlayerProvider.applyParams(params)
        val map = mutableMapOf<String, Any>()
        map["name"] = "player_video_quality_selected"
        map.putAll(playerProps.toDict())
        params.putAll(map)
        return VideoPlayerGeneratedCodeTrackingEvent("player_video_quality_selected", params)
    }

    fun createPlayerInteractionsPlayerViewShowDescriptionEvent(playerProps: VideoPlayerPlayerPropsModel): VideoPlayerGeneratedCodeTrackingEvent {
        val params = mutableMapOf<String, Any>()
        DefaultVideoPlayerProvider.applyParams(params)
        val map = mutableMapOf<String, Any>()
        map["name"] = "player_view_show_description"
        map.putAll(playerProps.toDict())
        params.putAll(map)
        return VideoPlayerGeneratedCodeTrackingEvent("player_view_show_description", params)
    }
}

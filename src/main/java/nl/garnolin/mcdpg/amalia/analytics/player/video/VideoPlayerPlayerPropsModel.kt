/*
 * Holds the player state attached to every interaction event and flattens it into a string-keyed
 * map through toDict, which the factory merges into each event's parameters.
 */
package nl.garnolin.mcdpg.amalia.analytics.player.video

public data class VideoPlayerPlayerPropsModel(
    public val playerBrandedContent: Boolean,
    public val playerContentId: String,
    public val playerDuration: Int,
    public val playerLivebroadcast: Boolean,
    public val playerPlaybackDevice: VideoPlayerPlayerPlaybackDevice,
    public val playerPlaybackMode: VideoPlayerPlayerPlaybackMode,
    public val playerPlaybackSpeed: String,
    public val playerPosition: Int,
    public val playerResolution: String,
    public val playerSessionId: String,
    public val playerStartingMethod: VideoPlayerPlayerStartingMethod,
    public val playerSubtitles: VideoPlayerPlayerSubtitles,
    public val playerViewingMode: VideoPlayerPlayerViewingMode,
    public val playerVisible: Boolean,
    public val scene: VideoPlayerScene,
) {
    /**
     * Enum fields are sent by their value strings, Ints stay numbers, and Booleans become the
     * strings "true" or "false", so playerVisible = false gives player_visible = "false".
     */
    public fun toDict(): Map<String, Any> {
        val map = mutableMapOf<String, Any>()
        map["player_resolution"] = playerResolution
        map["player_playback_device"] = playerPlaybackDevice.value
        map["scene"] = scene.value
        map["player_playback_mode"] = playerPlaybackMode.value
        map["player_duration"] = playerDuration
        map["player_viewing_mode"] = playerViewingMode.value
        map["player_playback_speed"] = playerPlaybackSpeed
        map["player_content_id"] = playerContentId
        map["player_branded_content"] = if(this.playerBrandedContent) "true" else "false"
        map["player_livebroadcast"] = if(this.playerLivebroadcast) "true" else "false"
        map["player_subtitles"] = playerSubtitles.value
        map["player_session_id"] = playerSessionId
        map["player_visible"] = if(this.playerVisible) "true" else "false"
        map["player_position"] = playerPosition
        map["player_starting_method"] = playerStartingMethod.value
        // Always returns all fifteen keys; none of them is "name", "content_id" or "content_type",
        // so the factory's own entries are not overwritten.
        return map
    }
}

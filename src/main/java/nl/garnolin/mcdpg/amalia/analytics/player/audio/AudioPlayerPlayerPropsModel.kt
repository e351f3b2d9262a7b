/*
 * Holds one snapshot of audio player state and flattens it into a string-keyed map for analytics.
 * Enum fields contribute their string value. Booleans become the text "true" or "false". Ints and
 * strings pass through unchanged.
 */
package nl.garnolin.mcdpg.amalia.analytics.player.audio

data class AudioPlayerPlayerPropsModel(
    val playerBrandedContent: Boolean,
    val playerContentId: String,
    val playerDuration: Int,
    val playerLivebroadcast: Boolean,
    val playerPlaybackDevice: AudioPlayerPlayerPlaybackDevice,
    val playerPlaybackMode: AudioPlayerPlayerPlaybackMode,
    val playerPlaybackSpeed: String,
    val playerPosition: Int,
    val playerResolution: String,
    val playerSessionId: String,
    val playerStartingMethod: AudioPlayerPlayerStartingMethod,
    val playerSubtitles: AudioPlayerPlayerSubtitles,
    val playerViewingMode: AudioPlayerPlayerViewingMode,
    val playerVisible: Boolean,
    val scene: AudioPlayerScene
) {
    /**
     * The map's insertion order follows the assignments below, not the constructor order. Because
     * it mixes String and Int values, the type is Map<String, Any>.
     */
    fun toDict(): Map<String, Any> {
        return buildMap {
            this["player_playback_mode"] = playerPlaybackMode.value
            this["scene"] = scene.value
            this["player_playback_device"] = playerPlaybackDevice.value
            this["player_duration"] = playerDuration
            this["player_content_id"] = playerContentId
            // Booleans are sent as text, not as Boolean values. For example, a value of false is
            // stored as the string "false".
            this["player_branded_content"] = if (playerBrandedContent) "true" else "false"
            this["player_livebroadcast"] = if (playerLivebroadcast) "true" else "false"
            this["player_session_id"] = playerSessionId
            this["player_subtitles"] = playerSubtitles.value
            this["player_starting_method"] = playerStartingMethod.value
            this["player_playback_speed"] = playerPlaybackSpeed
            this["player_viewing_mode"] = playerViewingMode.value
            this["player_resolution"] = playerResolution
            // Position and duration stay Int, unlike the booleans, which are converted to text.
            this["player_position"] = playerPosition
            this["player_visible"] = if (playerVisible) "true" else "false"
        }
    }
}

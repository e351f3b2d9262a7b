/*
 * Viewing modes, sent by their value string as player_viewing_mode.
 */
package nl.garnolin.mcdpg.amalia.analytics.player.video

public enum class VideoPlayerPlayerViewingMode(public val `value`: String) {
    FULLSCREEN("fullscreen"),
    PIP("pip"),
    DEFAULT("default"),
    STICKY("sticky"),
}

/*
 * Subtitle states sent as player_subtitles; the language values are capitalized, "off" is not.
 */
package nl.garnolin.mcdpg.amalia.analytics.player.video

public enum class VideoPlayerPlayerSubtitles(public val `value`: String) {
    DUTCH("Dutch"),
    ENGLISH("English"),
    OFF("off"),
}

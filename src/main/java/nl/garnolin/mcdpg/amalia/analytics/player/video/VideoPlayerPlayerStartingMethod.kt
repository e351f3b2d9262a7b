/*
 * Lists how playback was started; value is the lowercase string sent as player_starting_method.
 */
package nl.garnolin.mcdpg.amalia.analytics.player.video

public enum class VideoPlayerPlayerStartingMethod(public val `value`: String) {
    AUTOPLAY("autoplay"),
    AUTOPLAYNEXT("autoplaynext"),
    CLICKTOAUTOPLAYNEXT("clicktoautoplaynext"),
    CLICKTOPLAY("clicktoplay"),
}

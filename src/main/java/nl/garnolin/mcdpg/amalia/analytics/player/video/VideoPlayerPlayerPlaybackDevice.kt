/*
 * Lists the playback devices, each mapped to the lowercase string sent in analytics.
 */
package nl.garnolin.mcdpg.amalia.analytics.player.video

public enum class VideoPlayerPlayerPlaybackDevice(public val `value`: String) {
    AIRPLAY("airplay"),
    ANDROID("android"),
    CHROMECAST("chromecast"),
    IOS("ios"),
    TV("tv"),
}

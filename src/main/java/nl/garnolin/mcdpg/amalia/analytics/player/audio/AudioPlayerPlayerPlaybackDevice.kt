/*
 * Lists the devices playback can run on, each mapped to a lowercase string in value.
 */
package nl.garnolin.mcdpg.amalia.analytics.player.audio

enum class AudioPlayerPlayerPlaybackDevice(val value: String) {
    AIRPLAY("airplay"),
    ANDROID("android"),
    CHROMECAST("chromecast"),
    IOS("ios"),
    TV("tv")
}

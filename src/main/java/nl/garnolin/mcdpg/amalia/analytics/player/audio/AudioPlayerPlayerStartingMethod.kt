/*
 * Ways playback can begin, each carrying the lowercase string written under
 * player_starting_method.
 */
package nl.garnolin.mcdpg.amalia.analytics.player.audio

enum class AudioPlayerPlayerStartingMethod(val value: String) {
    AUTOPLAY("autoplay"),
    AUTOPLAYNEXT("autoplaynext"),
    CLICKTOAUTOPLAYNEXT("clicktoautoplaynext"),
    CLICKTOPLAY("clicktoplay")
}

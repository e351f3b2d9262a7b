/*
 * Player viewing modes, each mapped to the string stored under player_viewing_mode.
 */
package nl.garnolin.mcdpg.amalia.analytics.player.audio

enum class AudioPlayerPlayerViewingMode(val value: String) {
    FULLSCREEN("fullscreen"),
    PIP("pip"),
    DEFAULT("default"),
    STICKY("sticky")
}

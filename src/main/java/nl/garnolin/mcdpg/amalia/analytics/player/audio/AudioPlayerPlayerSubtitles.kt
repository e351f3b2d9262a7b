/*
 * Subtitle settings; the language values are capitalised while "off" is lowercase.
 */
package nl.garnolin.mcdpg.amalia.analytics.player.audio

enum class AudioPlayerPlayerSubtitles(val value: String) {
    DUTCH("Dutch"),
    ENGLISH("English"),
    OFF("off")
}

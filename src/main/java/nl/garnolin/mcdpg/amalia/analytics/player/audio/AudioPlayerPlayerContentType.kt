/*
 * Lists the two content kinds, each carrying a lowercase string in value.
 */
package nl.garnolin.mcdpg.amalia.analytics.player.audio

enum class AudioPlayerPlayerContentType(val value: String) {
    AUDIO("audio"),
    VIDEO("video")
}

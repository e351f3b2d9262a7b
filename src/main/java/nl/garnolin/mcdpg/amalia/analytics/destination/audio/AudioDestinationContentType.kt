/*
 * Gives each content kind the string that the interaction and screen-info factories store under
 * content_type.
 */
package nl.garnolin.mcdpg.amalia.analytics.destination.audio

enum class AudioDestinationContentType(
    val value: String
) {
    AUDIO_ITEM("audio-item"),
    AUDIO_SERIES("audio-series"),
    VIDEO_ITEM("video-item"),
    VIDEO_SERIES("video-series")
}

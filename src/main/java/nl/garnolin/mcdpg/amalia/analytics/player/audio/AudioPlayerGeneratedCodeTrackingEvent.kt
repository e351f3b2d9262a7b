/*
 * Immutable pair of an event name and its parameters, returned by the audio player factories.
 */
package nl.garnolin.mcdpg.amalia.analytics.player.audio

data class AudioPlayerGeneratedCodeTrackingEvent(
    val name: String,
    val params: Map<String, Any>
)

/*
 * Event name plus the parameter map that the factory methods build.
 */
package nl.garnolin.mcdpg.amalia.analytics.destination.audio

data class AudioDestinationGeneratedCodeTrackingEvent(
    val name: String,
    val params: Map<String, Any>
)

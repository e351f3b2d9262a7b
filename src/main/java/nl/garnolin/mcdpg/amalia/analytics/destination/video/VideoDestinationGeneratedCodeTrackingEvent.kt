package nl.garnolin.mcdpg.amalia.analytics.destination.video

/**
 * A data class used by the generated interaction methods as return type.
 *
 * IMPORTANT: DO NOT USE THIS CLASS IN OTHER SCENARIO'S, ITS INTENDED TO BE USED ONLY FOR THE VIDEO DESTINATION !!!
 *
 * @property name The name of the interaction event to track.
 * @property params The map containing all the parameters for the interaction event.
 */
data class VideoDestinationGeneratedCodeTrackingEvent(val name: String, val params: Map<String, Any>)

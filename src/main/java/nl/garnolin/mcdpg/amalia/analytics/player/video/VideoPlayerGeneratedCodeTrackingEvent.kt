package nl.garnolin.mcdpg.amalia.analytics.player.video

/**
 * Data model representing a tracking event for a video player.
 *
 * @property name Name of the event.
 * @property params Map of parameters associated with the event.
 */
public data class VideoPlayerGeneratedCodeTrackingEvent(
    public val name: String,
    public val params: Map<String, Any>,
)

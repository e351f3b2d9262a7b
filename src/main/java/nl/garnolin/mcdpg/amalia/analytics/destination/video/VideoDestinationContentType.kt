package nl.garnolin.mcdpg.amalia.analytics.destination.video

/**
 * Enum used in the video destination model for attribute 'content_type'.
 *
 */
enum class VideoDestinationContentType(val value: String) {
    /**
     * Values use hyphens; for example, VIDEO_ITEM is sent as "video-item".
     */
    AUDIO_ITEM("audio-item"),
    AUDIO_SERIES("audio-series"),
    VIDEO_ITEM("video-item"),
    VIDEO_SERIES("video-series"),
}

package nl.garnolin.mcdpg.amalia.tracking.data

/**
 * Where in the SDK a tracking event comes from.
 */
enum class AmaliaTrackingEventOrigin(val value: String) {
    VideoDestination("video-destination"),
    VideoOverlay("video-overlay"),
    VideoPlayer("video-player"),
}

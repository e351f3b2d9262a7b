package nl.garnolin.mcdpg.amalia.destination.video.ui

/**
 * Passed as the module's mountpoint, which selects the Koin modules provided. [path] names the
 * mountpoint to the video wall.
 */
enum class MCDPGVideoDestinationType(val path: String) {
    PLAY("play"),
    VIDEOS("videos")
}

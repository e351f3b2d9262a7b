package nl.garnolin.mcdpg.amalia.destination.video.ui

/**
 * Passed as the module's mountpoint, which selects the Koin modules provided.
 */
enum class MCDPGVideoDestinationType {
    PLAY,
    VIDEOS
}

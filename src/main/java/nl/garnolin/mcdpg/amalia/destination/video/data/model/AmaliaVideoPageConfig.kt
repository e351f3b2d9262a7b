package nl.garnolin.mcdpg.amalia.destination.video.data.model

import nl.garnolin.mcdpg.amalia.destination.video.ui.MCDPGVideoDestinationType

/**
 * The wall that a page is read from, and the app's mountpoint on it (sent with each request).
 */
data class AmaliaVideoPageConfig(
    val wallType: AmaliaVideoWallType,
    val mountpoint: MCDPGVideoDestinationType,
)

/**
 * A wall of videos; [path] names it in the wall's URLs.
 */
enum class AmaliaVideoWallType(val path: String) {
    VIDEOS("videos"),
    LIVE("live"),
}

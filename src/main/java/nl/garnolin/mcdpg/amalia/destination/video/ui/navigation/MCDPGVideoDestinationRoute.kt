package nl.garnolin.mcdpg.amalia.destination.video.ui.navigation

import java.io.Serializable
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoNavLink

/**
 * The pages the video destination opens with, the last one shown.
 */
data class MCDPGVideoDestinationRoute(val backstack: List<MCDPGVideoDestinationNavigationDestination>) {
    companion object {
        val home = MCDPGVideoDestinationRoute(listOf(MCDPGVideoDestinationNavigationDestination.Home))
    }
}

/**
 * A page of the video destination.
 */
sealed interface MCDPGVideoDestinationNavigationDestination : Serializable {
    /** The featured wall, the destination's first page. */
    data object Home : MCDPGVideoDestinationNavigationDestination

    /** The page that [link] leads to: a show, all shows, a playlist, segment, keyword, or podcast. */
    data class Page(val link: AmaliaVideoNavLink) : MCDPGVideoDestinationNavigationDestination
}

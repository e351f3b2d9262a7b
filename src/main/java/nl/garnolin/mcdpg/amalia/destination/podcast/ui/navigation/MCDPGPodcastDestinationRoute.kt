package nl.garnolin.mcdpg.amalia.destination.podcast.ui.navigation

import java.io.Serializable

/**
 * Where the podcast destination opens: its first back stack, the last entry shown.
 */
data class MCDPGPodcastDestinationRoute(val backstack: List<MCDPGPodcastDestinationNavigationDestination>) {
    companion object {
        val home = MCDPGPodcastDestinationRoute(listOf(MCDPGPodcastDestinationNavigationDestination.Home))
    }
}

/**
 * A screen of the podcast destination. Serializable, so a back stack survives a saved state.
 */
sealed interface MCDPGPodcastDestinationNavigationDestination : Serializable {
    data object Home : MCDPGPodcastDestinationNavigationDestination {
        private fun readResolve(): Any = Home
    }

    data class Detail(val id: String) : MCDPGPodcastDestinationNavigationDestination

    data class Episode(val episodeId: String) : MCDPGPodcastDestinationNavigationDestination
}

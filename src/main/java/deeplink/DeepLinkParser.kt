package deeplink

import android.net.Uri
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.navigation.MCDPGPodcastDestinationNavigationDestination.Detail
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.navigation.MCDPGPodcastDestinationNavigationDestination.Episode
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.navigation.MCDPGPodcastDestinationNavigationDestination.Home
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.navigation.MCDPGPodcastDestinationRoute

/**
 * A link within the app, as [DeepLinkParser] reads it.
 */
sealed interface DeepLink {
    /**
     * A link into the podcast tab; [route] is null when its path names no screen there.
     */
    data class Podcast(val route: MCDPGPodcastDestinationRoute?) : DeepLink
}

/**
 * Reads the app's own links (a whole link or only its path).
 */
class DeepLinkParser {
    /**
     * `/podcasts` opens the podcast home, `/podcasts/<series>` that series and
     * `/podcasts/<series>/<episode>` that episode, each above the screens that lead to it. Other
     * links give null.
     */
    fun parse(link: String): DeepLink? {
        val segments = Uri.parse(link).pathSegments
        if (segments.firstOrNull() != "podcasts") return null
        return DeepLink.Podcast(
            when (segments.size) {
                1 -> MCDPGPodcastDestinationRoute.home
                2 -> MCDPGPodcastDestinationRoute(listOf(Home, Detail(segments[1])))
                3 -> MCDPGPodcastDestinationRoute(listOf(Home, Detail(segments[1]), Episode(segments[2])))
                else -> null
            },
        )
    }
}

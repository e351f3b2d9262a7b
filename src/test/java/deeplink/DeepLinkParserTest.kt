/*
 * Checks how DeepLinkParser maps podcast paths to routes. The bare podcasts path gives the home
 * route, one more segment a series detail, and two more an episode under that series. A deeper
 * path gives a Podcast link with no route, and a path outside podcasts gives null. Full URLs and
 * bare paths parse alike.
 */
package deeplink

import nl.garnolin.mcdpg.amalia.destination.podcast.ui.navigation.MCDPGPodcastDestinationNavigationDestination.Detail
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.navigation.MCDPGPodcastDestinationNavigationDestination.Episode
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.navigation.MCDPGPodcastDestinationNavigationDestination.Home
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.navigation.MCDPGPodcastDestinationRoute
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeepLinkParserTest {
    @Test
    fun podcastLinksNameHomeASeriesOrAnEpisode() {
        val parser = DeepLinkParser()
        assertEquals(DeepLink.Podcast(MCDPGPodcastDestinationRoute.home), parser.parse("/podcasts"))
        assertEquals(DeepLink.Podcast(MCDPGPodcastDestinationRoute(listOf(Home, Detail("de-week")))), parser.parse("https://www.pritefen.example/podcasts/de-week"))
        assertEquals(DeepLink.Podcast(MCDPGPodcastDestinationRoute(listOf(Home, Detail("de-week"), Episode("week-12")))), parser.parse("/podcasts/de-week/week-12"))
        // A path that is too deep still yields Podcast, so callers must handle a null route.
        assertEquals(DeepLink.Podcast(null), parser.parse("/podcasts/de-week/week-12/x"))
        assertEquals(null, parser.parse("/video/123"))
    }
}

/*
 * Checks how MCDPGVideoDestinationRouteParser maps deep links to routes. Known page paths become a
 * route with Home under the page, and every other input falls back to
 * MCDPGVideoDestinationRoute.home.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.navigation

import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoNavLink
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoNavLink.Type
import nl.garnolin.mcdpg.amalia.destination.video.ui.navigation.MCDPGVideoDestinationNavigationDestination.Home
import nl.garnolin.mcdpg.amalia.destination.video.ui.navigation.MCDPGVideoDestinationNavigationDestination.Page
import org.junit.Assert.assertEquals
import org.junit.Test

class MCDPGVideoDestinationRouteParserTest {

    private val parser = MCDPGVideoDestinationRouteParser.create()

    /**
     * The expected route for a page link: Home first, then the Page. List pages such as shows use
     * the empty default id.
     */
    private fun above(type: Type, id: String = "") = MCDPGVideoDestinationRoute(listOf(Home, Page(AmaliaVideoNavLink(type, id))))

    @Test
    fun aPageOpensAboveTheWall() {
        assertEquals(above(Type.SHOW, "ochtendshow"), parser.fromDeepLinkOrDefault("/video/shows/ochtendshow"))
        assertEquals(above(Type.SHOWS), parser.fromDeepLinkOrDefault("/video/shows"))
        // Full URLs are accepted and their query string is ignored.
        assertEquals(above(Type.PLAYLIST, "p1"), parser.fromDeepLinkOrDefault("https://www.pritefen.example/video/playlists/p1?utm=x"))
        assertEquals(above(Type.PODCAST, "c1"), parser.fromDeepLinkOrDefault("/video/podcasts/c1"))
    }

    @Test
    fun anythingElseIsTheWall() {
        // Null, empty strings, unknown sections, extra path segments, video ids and other prefixes
        // all yield the home route. Each input doubles as its assertion message.
        listOf(null, "", "/video", "/video/series", "/video/videos/1001", "/video/shows/a/b", "/nieuws/shows/a").forEach {
            assertEquals(it, MCDPGVideoDestinationRoute.home, parser.fromDeepLinkOrDefault(it))
        }
    }
}

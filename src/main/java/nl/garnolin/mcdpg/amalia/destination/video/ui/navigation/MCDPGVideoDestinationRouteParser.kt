package nl.garnolin.mcdpg.amalia.destination.video.ui.navigation

import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoNavLink
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoNavLink.Type

/**
 * Reads the route of a video link: its path after `video`, as `/video/shows`, `/video/shows/<id>`,
 * `/video/playlists/<id>`, `/video/segments/<id>`, `/video/keywords/<id>` or
 * `/video/podcasts/<id>`. That page opens above the featured wall.
 */
class MCDPGVideoDestinationRouteParser private constructor() {

    /**
     * The route of [deepLink] (a link or its path); the featured wall alone when there is none or
     * when it names no page.
     */
    fun fromDeepLinkOrDefault(deepLink: String?): MCDPGVideoDestinationRoute {
        val path = deepLink.orEmpty().substringBefore('?').split('/').filter { it.isNotEmpty() }
            .dropWhile { it != "video" }.drop(1)
        val id = path.getOrNull(1).orEmpty()
        val type = when {
            path.size == 1 && path[0] == Type.SHOWS.path -> Type.SHOWS
            path.size == 2 -> Type.entries.firstOrNull { it.path == path[0] && it in pageTypes }
            else -> null
        } ?: return MCDPGVideoDestinationRoute.home
        return MCDPGVideoDestinationRoute(
            listOf(MCDPGVideoDestinationNavigationDestination.Home, MCDPGVideoDestinationNavigationDestination.Page(AmaliaVideoNavLink(type, id))),
        )
    }

    companion object {
        private val pageTypes = setOf(Type.SHOW, Type.PLAYLIST, Type.SEGMENT, Type.KEYWORD, Type.PODCAST)

        fun create() = MCDPGVideoDestinationRouteParser()
    }
}

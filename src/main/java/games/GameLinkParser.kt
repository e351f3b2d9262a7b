package games

import android.net.Uri

class GameLinkParser {
    /**
     * A link whose path has a game id after "spel" is that game; any other path is a page of the
     * games world, and an empty one is none.
     */
    fun parse(link: String): GameLink? {
        val uri = Uri.parse(link)
        val segments = uri.pathSegments
        val spel = segments.indexOf("spel")
        return when {
            spel >= 0 && spel < segments.lastIndex -> GameLink.Game(uri)
            segments.isEmpty() -> null
            else -> GameLink.Route(segments.joinToString("/"))
        }
    }
}

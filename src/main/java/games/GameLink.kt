package games

import android.net.Uri

/**
 * Where a games link leads: one game to play, or a page of the games world.
 */
sealed interface GameLink {
    data class Game(val uri: Uri) : GameLink
    data class Route(val route: String) : GameLink
}

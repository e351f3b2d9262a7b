package nl.garnolin.mcdpg.amalia.player.compat.playermanagerpool

import androidx.media3.common.Player

/**
 * The players that the app's screens share.
 */
class PlayerManagerPool {

    private val players = mutableSetOf<Player>()

    fun stopAll() = players.forEach { it.stop() }
}

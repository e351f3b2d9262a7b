package nl.garnolin.mcdpg.amalia.player.compat.playermanagerpool

import nl.garnolin.mcdpg.amalia.video.player.AmaliaVideoPlayer

/**
 * The video players that the app's screens share: each embed's player joins it when it is made
 * and leaves it when the embed disposes it.
 */
class PlayerManagerPool {

    private val players = mutableSetOf<AmaliaVideoPlayer>()

    fun add(player: AmaliaVideoPlayer) = players.add(player)

    fun remove(player: AmaliaVideoPlayer) = players.remove(player)

    /**
     * Stops every player: each is disposed.
     */
    fun stopAll() = players.toList().also { players.clear() }.forEach { it.dispose() }
}

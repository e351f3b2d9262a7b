package nl.garnolin.mcdpg.amalia.client.api

import nl.garnolin.mcdpg.amalia.player.compat.playermanagerpool.PlayerManagerPool

/**
 * The SDK's video players, for the app.
 */
class MCDPGAmaliaVideoPlayerPool(private val playerManagerPool: PlayerManagerPool)

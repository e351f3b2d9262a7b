package nl.garnolin.mcdpg.amalia.client.api

import nl.garnolin.mcdpg.amalia.di.AmaliaKoinComponent
import nl.garnolin.mcdpg.amalia.player.compat.playermanagerpool.PlayerManagerPool
import org.koin.core.component.get

/**
 * The SDK's video players, for the app. [stopAllVideos] stops every player that the inline embeds
 * share.
 */
class MCDPGAmaliaVideoPlayerPool(private val playerManagerPool: PlayerManagerPool) {

    fun stopAllVideos() = playerManagerPool.stopAll()

    companion object : AmaliaKoinComponent {
        fun getInstance(): MCDPGAmaliaVideoPlayerPool = get()
    }
}

package nl.garnolin.mcdpg.amalia.player.legacy.mediasource.factory

import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.MyChannelsMediaSource

/**
 * Makes the media sources that the legacy players play.
 */
class MCDPGMediaSourceFactory {
    fun createMyChannelsVideo(id: String): MyChannelsMediaSource = MyChannelsMediaSource(id)
}

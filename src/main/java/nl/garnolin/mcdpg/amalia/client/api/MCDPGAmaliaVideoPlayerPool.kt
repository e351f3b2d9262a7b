package nl.garnolin.mcdpg.amalia.client.api

import androidx.media3.common.Player

/**
 * The video players that the SDK's inline embeds share (smallest form: the embeds join it with the
 * video UI). [stopAllVideos] stops every one of them.
 */
class MCDPGAmaliaVideoPlayerPool private constructor() {
    private val players = mutableSetOf<Player>()

    fun stopAllVideos() = players.forEach { it.stop() }

    companion object {
        private val pool by lazy { MCDPGAmaliaVideoPlayerPool() }

        fun getInstance() = pool
    }
}

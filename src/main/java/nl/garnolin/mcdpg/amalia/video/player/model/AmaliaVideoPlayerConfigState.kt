package nl.garnolin.mcdpg.amalia.video.player.model

import nl.garnolin.mcdpg.amalia.player.common.volume.AmaliaPlayerVolume

/**
 * What the user set on a player: its playback [speed] (1 is normal) and [volume].
 */
data class AmaliaVideoPlayerConfigState(
    val speed: Float,
    val volume: AmaliaPlayerVolume,
) {
    companion object {
        val default = AmaliaVideoPlayerConfigState(speed = 1f, volume = 1f)
    }
}

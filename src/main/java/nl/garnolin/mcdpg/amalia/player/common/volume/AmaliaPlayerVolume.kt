package nl.garnolin.mcdpg.amalia.player.common.volume

/**
 * A player's volume, from 0 (silent) to 1 (full).
 */
typealias AmaliaPlayerVolume = Float

object AmaliaPlayerVolumeDefault {
    const val OFF: AmaliaPlayerVolume = 0f
}

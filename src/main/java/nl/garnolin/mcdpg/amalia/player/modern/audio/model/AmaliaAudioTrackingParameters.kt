package nl.garnolin.mcdpg.amalia.player.modern.audio.model

import nl.garnolin.mcdpg.amalia.analytics.player.audio.AudioPlayerPlayerStartingMethod

/**
 * What the audio player's events tell of how it was opened: from where, started by itself or by a
 * tap, and the player session they belong to.
 */
data class AmaliaAudioTrackingParameters(
    val playbackMode: MCDPGAudioPlayerPlaybackMode,
    val startingMethod: AudioPlayerPlayerStartingMethod,
    val playerSessionId: String,
)

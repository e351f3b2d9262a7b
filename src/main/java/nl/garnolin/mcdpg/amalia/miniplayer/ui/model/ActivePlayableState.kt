package nl.garnolin.mcdpg.amalia.miniplayer.ui.model

import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.modern.audio.statemachine.model.AmaliaAudioPlayerState

/**
 * What the current audio player plays and its state.
 */
data class ActivePlayableState(
    val playable: AmaliaAudioPlayable,
    val state: AmaliaAudioPlayerState,
)

/**
 * The miniplayer's progress: a fraction of the item, or none for a live stream.
 */
sealed interface MiniplayerProgress {
    data object Infinite : MiniplayerProgress

    data class Finite(val fraction: Float) : MiniplayerProgress
}

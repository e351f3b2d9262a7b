/*
 * Exposes the repository's active playable state to the miniplayer and forwards its controls to
 * the repository. Close and container taps also record a tracking event with the current playable
 * and its state.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.StateFlow
import nl.garnolin.mcdpg.amalia.analytics.player.audio.AudioPlayerPlayerInteractionsFactory
import nl.garnolin.mcdpg.amalia.miniplayer.ui.model.ActivePlayableState
import nl.garnolin.mcdpg.amalia.miniplayer.ui.repository.MiniplayerStateRepository
import nl.garnolin.mcdpg.amalia.player.modern.tracking.AmaliaAudioPlayerTracking

/**
 * The miniplayer's state, the current audio player's, and its controls; closing and opening the
 * full player are tracked.
 */
class MiniplayerViewModel(private val repository: MiniplayerStateRepository) : ViewModel() {
    val viewState: StateFlow<ActivePlayableState?> = repository.activePlayableStateFlow

    fun onPlayPauseClick() = repository.togglePlayPause()

    /**
     * Tracks first, while the state still describes the playing item, then stops; with no active
     * player, only stop is called.
     */
    fun onCloseClick() {
        viewState.value?.let {
            AmaliaAudioPlayerTracking.track(AudioPlayerPlayerInteractionsFactory::createPlayerInteractionsPlayerMiniCloseEvent, it.playable, it.state)
        }
        repository.stop()
    }

    fun onSpeedClick() = repository.setNextPlaybackSpeed()

    /**
     * Records the open-full-screen interaction when a player is active, and does nothing when none
     * is.
     */
    fun onContainerClicked() {
        viewState.value?.let {
            AmaliaAudioPlayerTracking.track(AudioPlayerPlayerInteractionsFactory::createPlayerInteractionsPlayerMiniOpenFullscreenEvent, it.playable, it.state)
        }
    }
}

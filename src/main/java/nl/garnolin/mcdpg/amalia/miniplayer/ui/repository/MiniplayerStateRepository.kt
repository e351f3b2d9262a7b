/*
 * Tracks whichever audio player the current-player provider emits, and republishes that player's
 * playable and state as one nullable ActivePlayableState flow for the miniplayer. At construction,
 * a coroutine on the given dispatcher collects player changes. Each change disposes the previous
 * player and its observer job before the new player is observed. Control calls act on the latest
 * player and do nothing when none is set.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.repository

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.miniplayer.ui.model.ActivePlayableState
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.AmaliaAudioPlayer
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.currentowner.AmaliaCurrentAudioPlayerProvider
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.ext.setNextPlaybackSpeed
import nl.garnolin.mcdpg.amalia.player.modern.audio.statemachine.model.AmaliaAudioPlayerPlaybackState

class MiniplayerStateRepository(
    private val currentAudioPlayerHolder: AmaliaCurrentAudioPlayerProvider,
    private val dispatcher: CoroutineDispatcher,
) {
    /**
     * Written only by the collector coroutine but read by the public control methods, so it is
     * volatile for visibility across threads.
     */
    @Volatile
    private var activePlayer: AmaliaAudioPlayer? = null
    private var observePlayerStateJob: Job? = null

    private val activePlayableStateFlowMutable: MutableStateFlow<ActivePlayableState?> = MutableStateFlow(null)
    val activePlayableStateFlow: StateFlow<ActivePlayableState?> = activePlayableStateFlowMutable.asStateFlow()

    private val coroutineScope: CoroutineScope = CoroutineScope(dispatcher)

    init {
        val flow = currentAudioPlayerHolder.createCurrentPlayerFlow(coroutineScope)
        coroutineScope.launch {
            flow.collect { player ->
                disposeActivePlayer()
                activePlayer = player
                if (player == null) {
                    // A null emission clears the published state rather than leaving the last
                    // player's state visible.
                    activePlayableStateFlowMutable.value = null
                } else {
                    observePlayerState(player)
                }
            }
        }
    }

    private fun disposeActivePlayer() {
        observePlayerStateJob?.cancel("Player disposed")
        observePlayerStateJob = null
        activePlayer?.dispose()
        activePlayer = null
    }

    private fun observePlayerState(player: AmaliaAudioPlayer) {
        observePlayerStateJob?.cancel("observePlayerState invoked")
        observePlayerStateJob = coroutineScope.launch {
            player.stateFlow.collect { state ->
                activePlayableStateFlowMutable.value = ActivePlayableState(player.playable, state)
            }
        }
    }

    fun setNextPlaybackSpeed() {
        val activePlayer = activePlayer ?: return
        activePlayer.setNextPlaybackSpeed()
    }

    fun stop() {
        activePlayer?.stop()
    }

    fun togglePlayPause() {
        val activePlayer = activePlayer ?: return
        // Buffering, seeking, error and inactive states ignore the toggle; completed or paused
        // resumes through play, and only playing pauses.
        when (activePlayer.state.playbackState) {
            is AmaliaAudioPlayerPlaybackState.Inactive,
            is AmaliaAudioPlayerPlaybackState.Content.Buffering,
            is AmaliaAudioPlayerPlaybackState.Content.Seeking,
            is AmaliaAudioPlayerPlaybackState.Content.Error,
            -> Unit

            is AmaliaAudioPlayerPlaybackState.Content.Completed,
            is AmaliaAudioPlayerPlaybackState.Content.Paused,
            -> activePlayer.play()

            is AmaliaAudioPlayerPlaybackState.Content.Playing -> activePlayer.pause()
        }
    }
}

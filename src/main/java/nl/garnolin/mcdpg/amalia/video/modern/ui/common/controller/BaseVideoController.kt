package nl.garnolin.mcdpg.amalia.video.modern.ui.common.controller

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinComponent
import nl.garnolin.mcdpg.amalia.player.common.volume.AmaliaPlayerVolume
import nl.garnolin.mcdpg.amalia.player.compat.playermanagerpool.PlayerManagerPool
import nl.garnolin.mcdpg.amalia.video.player.AmaliaVideoPlayer
import nl.garnolin.mcdpg.amalia.video.player.coordinator.MCDPGVideoPlayerCoordinator
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerState
import org.koin.core.component.get

/**
 * What the inline and the fullscreen controllers share: the [player] of a playable (from
 * [MCDPGVideoPlayerCoordinator]; a new one joins the app's [PlayerManagerPool]), its states merged
 * into [state] as they come and handed to [onPlayerState] in [coroutineScope], and the commands
 * of the controls.
 */
abstract class BaseVideoController(
    context: Context,
    private val coroutineScope: CoroutineScope,
    private val onPlayerState: (AmaliaVideoPlayerState) -> Unit,
    playable: AmaliaVideoPlayable,
) : VideoController, AmaliaKoinComponent {
    protected var player: AmaliaVideoPlayer? = null
    private var stateJob: Job? = null

    private val mutableState = mutableStateOf(VideoControllerState())

    final override val state: VideoControllerState
        get() = mutableState.value

    protected var volume: AmaliaPlayerVolume
        get() = player?.state?.configState?.volume ?: 1f
        set(value) {
            player?.setVolume(value)
        }

    /**
     * The player of [playable], and whether it was just created.
     */
    protected fun initPlayer(playable: AmaliaVideoPlayable): Pair<AmaliaVideoPlayer, Boolean> {
        val instance = MCDPGVideoPlayerCoordinator.getOrCreatePlayer(playable)
        val (player, newInstance) = instance
        if (newInstance) get<PlayerManagerPool>().add(player)
        this.player = player
        stateJob?.cancel()
        stateJob = coroutineScope.launch { player.stateFlow.collect { updateState(player, it) } }
        return instance
    }

    protected fun setState(state: VideoControllerState) {
        mutableState.value = state
    }

    protected fun updateState(player: AmaliaVideoPlayer, playerState: AmaliaVideoPlayerState) {
        setState(VideoControllerState.update(state, player, playerState))
        onPlayerState(playerState)
    }

    override fun onPlay() {
        player?.play()
    }

    override fun onPause() {
        player?.pause()
    }

    override fun showControls() = setState(state.copy(controlsVisible = true))

    override fun hideControls() = setState(state.copy(controlsVisible = false))

    /**
     * Stops following the player and disposes it.
     */
    protected fun destroy() {
        stateJob?.cancel()
        player?.let {
            get<PlayerManagerPool>().remove(it)
            it.dispose()
        }
        player = null
    }
}

package nl.garnolin.mcdpg.amalia.video.modern.ui.player.controller

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import nl.garnolin.mcdpg.amalia.player.common.volume.AmaliaPlayerVolumeDefault
import nl.garnolin.mcdpg.amalia.video.modern.ui.common.controller.BaseVideoController
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.view.VideoPlayerView
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerInteraction
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerState

/**
 * Implementation of the VideoPlayerController interface.
 *
 * This class is responsible for controlling the video player, including binding it to a view,
 * handling lifecycle events, and managing fullscreen mode.
 */
internal class VideoPlayerControllerImpl(
    private val playable: AmaliaVideoPlayable,
    private val onEnterFullscreen: () -> Unit,
    context: Context,
    coroutineScope: CoroutineScope,
    onPlayerState: (AmaliaVideoPlayerState) -> Unit
) : BaseVideoController(context, coroutineScope, onPlayerState, playable), VideoPlayerController {
    /**
     * Only called when a new player instance is created, so a reused player keeps whatever volume
     * the user last set.
     */
    private fun handleAutoMute() {
        if (playable.playbackOptions.autoMute) {
            volume = AmaliaPlayerVolumeDefault.OFF
        }
    }

    /**
     * Binds the video player view to the video player.
     *
     * @param view The VideoPlayerView to bind.
     */
    override fun bindView(view: VideoPlayerView) {
        // initPlayer reports whether the player was just created. A new player gets the view,
        // auto-mute and a play call. A reused one keeps playing and only re-attaches the view and
        // republishes its current state so the UI catches up.
        val (player, newInstance) = initPlayer(playable)
        if (newInstance) {
            player.bindPlayerView(view)
            handleAutoMute()
            onPlay()
        } else {
            player.rebindPlayerView(view)
            updateState(player, player.state)
        }
    }

    /**
     * Pauses playback when the app goes to the background.
     */
    override fun onBackground() {
        onPause()
    }

    /**
     * Performs cleanup when the player is no longer used.
     */
    override fun onDestroy() {
        destroy()
    }

    /**
     * Performs actions when the window is exited.
     */
    override fun onExitWindow() {
        // When live, mute the player, if not pause the player.
        when (playable.isLive) {
            true -> volume = AmaliaPlayerVolumeDefault.OFF
            false -> onPause()
        }
    }

    /**
     * Performs actions when fullscreen is requested.
     *
     * @param rotated A flag indicating whether fullscreen was requested by rotating the device.
     */
    override fun onFullscreenRequested(rotated: Boolean) {
        // The fullscreen callback always runs, even with no player, while the interaction is
        // reported only when a player exists.
        onEnterFullscreen()
        when {
            rotated -> player?.notifyInteraction(AmaliaVideoPlayerInteraction.RotateToFullscreen)
            !rotated -> player?.notifyInteraction(AmaliaVideoPlayerInteraction.ClickToFullscreen)
        }
    }
}

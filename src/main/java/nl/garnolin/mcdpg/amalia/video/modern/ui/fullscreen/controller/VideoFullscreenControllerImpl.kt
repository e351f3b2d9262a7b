package nl.garnolin.mcdpg.amalia.video.modern.ui.fullscreen.controller

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import nl.garnolin.mcdpg.amalia.video.modern.ui.common.controller.BaseVideoController
import nl.garnolin.mcdpg.amalia.video.modern.ui.common.controller.VideoControllerState
import nl.garnolin.mcdpg.amalia.video.modern.ui.fullscreen.view.VideoFullscreenView
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerState

/**
 * Implementation of [BaseVideoController] for the Fullscreen video player.
 *
 * This class is responsible for handling the player state and changes
 * to the [VideoFullscreenView].
 *
 * @constructor Instantiates a new [VideoFullscreenControllerImpl].
 *
 * @param playable The media item to play.
 * @param context The context.
 * @param coroutineScope The [CoroutineScope] in which the controller runs.
 * @param onPlayerState Callback to be called when the player state changes
 */
internal class VideoFullscreenControllerImpl(
    private val playable: AmaliaVideoPlayable,
    context: Context,
    coroutineScope: CoroutineScope,
    onPlayerState: (AmaliaVideoPlayerState) -> Unit,
) : BaseVideoController(
    context = context,
    coroutineScope = coroutineScope,
    onPlayerState = onPlayerState,
    playable = playable,
),
    VideoFullscreenController {

        /**
         * Binds the fullscreen view to the player for this playable, merges the player's state
         * into the controller state, then sets the initial controls: hidden while playing, shown
         * otherwise.
         */
        override fun bindView(view: VideoFullscreenView) {
            with(initPlayer(playable).first) {
                bindFullscreenView(view)
                // Inside with, this and state are the player's; the qualified state is the
                // controller's current state.
                setState(VideoControllerState.update(this@VideoFullscreenControllerImpl.state, this, state))
                val playing = isPlaying()
                if (playing) hideControls() else if (!playing) showControls()
            }
        }

        /**
         * Going to the background always pauses playback.
         */
        override fun onBackground() {
            onPause()
        }

        /**
         * Only detaches the fullscreen view and leaves the player in place; does nothing when
         * player is null.
         */
        override fun unbindView() {
            player?.unbindFullscreenView()
        }
    }

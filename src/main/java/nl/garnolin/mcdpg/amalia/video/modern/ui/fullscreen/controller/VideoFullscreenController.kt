package nl.garnolin.mcdpg.amalia.video.modern.ui.fullscreen.controller

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.CoroutineScope
import nl.garnolin.mcdpg.amalia.video.modern.ui.common.controller.VideoController
import nl.garnolin.mcdpg.amalia.video.modern.ui.fullscreen.view.VideoFullscreenView
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerState

@Composable
fun rememberVideoFullscreenController(
    context: Context,
    playable: AmaliaVideoPlayable,
    onPlayerState: (AmaliaVideoPlayerState) -> Unit,
    scope: CoroutineScope = rememberCoroutineScope(),
): VideoFullscreenController {
    // A new controller is built whenever any key changes, including a new onPlayerState lambda
    // instance, so callers should pass a stable callback.
    return remember(playable, context, scope, onPlayerState) {
        VideoFullscreenControllerImpl(playable, context, scope, onPlayerState)
    }
}

/**
 * Interface for the fullscreen video player controller.
 */
interface VideoFullscreenController : VideoController {
    /**
     * Shows the player in the fullscreen [view].
     */
    fun bindView(view: VideoFullscreenView)

    /**
     * Method to perform when the app goes to the background.
     */
    fun onBackground()

    /**
     * Takes the player out of the fullscreen view again.
     */
    fun unbindView()
}

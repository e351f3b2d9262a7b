package nl.garnolin.mcdpg.amalia.video.modern.ui.player.controller

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.CoroutineScope
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerState

/**
 * Creates and remembers a VideoPlayerController instance.
 *
 * This Composable function initializes a [VideoPlayerController] with the provided context, playable, and callback functions.
 * It handles the necessary remembering of the controller instance to ensure it persists across recompositions.
 *
 * @param context The Android context required by the video player.
 * @param playable The AmaliaVideoPlayable instance representing the video content.
 * @param onEnterFullscreen A callback function to be invoked when the player enters fullscreen mode.
 * @param onPlayerState A callback function to be invoked when the player's state changes.
 * @param scope The coroutine scope used for managing asynchronous operations.  Defaults to [rememberCoroutineScope()].
 * @return A remembered VideoPlayerController instance.
 */
@Composable
fun rememberVideoPlayerController(
    context: Context,
    playable: AmaliaVideoPlayable,
    onEnterFullscreen: () -> Unit,
    onPlayerState: (AmaliaVideoPlayerState) -> Unit,
    scope: CoroutineScope = rememberCoroutineScope()
): VideoPlayerController {
    // A new controller is built whenever playable, context, scope or onPlayerState changes.
    // onEnterFullscreen is not a key, so the callback captured at creation stays in use until one
    // of those keys changes.
    return remember(playable, context, scope, onPlayerState) {
        VideoPlayerControllerImpl(
            playable = playable,
            onEnterFullscreen = onEnterFullscreen,
            context = context,
            coroutineScope = scope,
            onPlayerState = onPlayerState
        )
    }
}

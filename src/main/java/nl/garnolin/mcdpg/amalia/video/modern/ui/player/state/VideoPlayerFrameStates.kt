/*
 * Composes the body of a video frame for the idle, completed, error and playing states. The
 * playing state owns an inline controller bound to a VideoPlayerView. While fullscreen is on, a
 * second controller is shown in a dialog. Both report to the same onPlayerState, so the frame's
 * model sees states from either. OnBackground ties each controller to the screen lifecycle and to
 * its own time in the composition.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui.player.state

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import nl.garnolin.mcdpg.amalia.common.compose.device.AmaliaDeviceSize
import nl.garnolin.mcdpg.amalia.common.compose.device.LocalAmaliaDeviceSize
import nl.garnolin.mcdpg.amalia.common.compose.modifier.onWindowVisibilityChange
import nl.garnolin.mcdpg.amalia.theme.R
import nl.garnolin.mcdpg.amalia.video.modern.ui.common.component.AmaliaVideoAuthIcon
import nl.garnolin.mcdpg.amalia.video.modern.ui.common.component.VideoControls
import nl.garnolin.mcdpg.amalia.video.modern.ui.common.component.formatTime
import nl.garnolin.mcdpg.amalia.video.modern.ui.common.skin.VideoButton
import nl.garnolin.mcdpg.amalia.video.modern.ui.fullscreen.controller.rememberVideoFullscreenController
import nl.garnolin.mcdpg.amalia.video.modern.ui.fullscreen.view.VideoFullscreenView
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.AmaliaVideoPlayerFrameConfig
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.VideoPlayerFrameAction
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.VideoPlayerFrameState
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.controller.rememberVideoPlayerController
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.view.VideoPlayerView
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerState

/**
 * The loaded video before it plays: its title, the premium icon when only subscribers may watch
 * it, its duration and the play button.
 */
@Composable
internal fun VideoPlayerFrameIdle(
    state: VideoPlayerFrameState.ContentState.IdleState,
    onAction: (VideoPlayerFrameAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(modifier.padding(8.dp)) {
        // A null title shows as empty text.
        Text(state.playable.title.orEmpty(), color = Color.White, modifier = Modifier.align(Alignment.TopStart))
        AmaliaVideoAuthIcon(state.playable.authLevel, Modifier.align(Alignment.TopEnd).size(24.dp))
        VideoButton(R.string.amalia_video_play, Modifier.align(Alignment.Center)) { onAction(VideoPlayerFrameAction.Play) }
        // The duration is in milliseconds, so 65,000 shows as 1:05.
        Text(formatTime(state.playable.duration), color = Color.White, modifier = Modifier.align(Alignment.BottomEnd))
    }
}

/**
 * The video has ended: play it again, or pick one of its recommended productions (two, four on a
 * tablet).
 */
@Composable
internal fun VideoPlayerFrameCompleted(
    state: VideoPlayerFrameState.ContentState.CompletedState,
    onAction: (VideoPlayerFrameAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Any size other than Small gets four recommendations.
    val count = if (LocalAmaliaDeviceSize.current != AmaliaDeviceSize.Small) 4 else 2
    Column(modifier.padding(8.dp), Arrangement.Center, Alignment.CenterHorizontally) {
        // Replay sends the same Play action as the first play, which any content state turns into
        // playing.
        VideoButton(R.string.amalia_video_replay) { onAction(VideoPlayerFrameAction.Play) }
        // take keeps fewer when fewer exist, so an empty list leaves only the replay button.
        state.recommendations.items.take(count).forEach { production ->
            Text(
                production.title.orEmpty(),
                color = Color.White,
                modifier = Modifier.clickable { onAction(VideoPlayerFrameAction.RecommendationClick(production)) }.padding(8.dp),
            )
        }
    }
}

/**
 * Shows the error's message and code with a retry button that calls onRetry.
 */
@Composable
internal fun VideoPlayerFrameError(
    state: VideoPlayerFrameState.ErrorState,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier.padding(8.dp), Arrangement.Center, Alignment.CenterHorizontally) {
        Text(state.message, color = Color.White)
        // The code is either the error code or the exception's class name.
        Text(state.code, color = Color.Gray)
        VideoButton(R.string.amalia_video_retry, onClick = onRetry)
    }
}

/**
 * The playing video with its controls. Its controller pauses it when the app goes to the
 * background and when it leaves the window (a live video is muted instead), and disposes the
 * player when the frame leaves. Fullscreen shows the video over the whole screen, on a request of
 * the controls or, with [AmaliaVideoPlayerFrameConfig.rotateToFullscreen], when the device turns
 * to landscape; it turns the screen to landscape then.
 */
@Composable
internal fun VideoPlayerFramePlaying(
    state: VideoPlayerFrameState.ContentState.PlayingState,
    config: AmaliaVideoPlayerFrameConfig,
    onPlayerState: (AmaliaVideoPlayerState) -> Unit,
    modifier: Modifier = Modifier,
) {
    // remember keeps the flag only while this composable stays, so it resets to false when the
    // frame leaves and returns.
    var fullscreen by remember { mutableStateOf(false) }
    // The flag turns on only through onEnterFullscreen, given to the controller, so the requests
    // below go through the controller.
    val controller = rememberVideoPlayerController(
        context = LocalContext.current,
        playable = state.playable,
        onEnterFullscreen = { fullscreen = true },
        onPlayerState = onPlayerState,
    )
    // Keyed on the controller, so when the controller changes, the old one is destroyed through
    // onDestroy.
    OnBackground(controller, controller::onBackground, controller::onDestroy)
    // Read from the configuration, so this recomposes when the device turns.
    val landscape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
    // Runs on each change of orientation only; turning back to portrait requests nothing here.
    LaunchedEffect(landscape) {
        // The fullscreen check keeps a second request from being made while already fullscreen.
        if (config.rotateToFullscreen && landscape && !fullscreen) controller.onFullscreenRequested(rotated = true)
    }
    Box(modifier.onWindowVisibilityChange(onExit = controller::onExitWindow)) {
        // The factory runs once, so the view is made and bound to the controller once;
        // recompositions do not rebind it.
        AndroidView({ VideoPlayerView(it).also(controller::bindView) }, Modifier.fillMaxSize())
        VideoControls(controller, R.string.amalia_video_fullscreen) { controller.onFullscreenRequested() }
    }
    // Closing the dialog clears the flag, which removes VideoFullscreen and runs its dispose
    // effects.
    if (fullscreen) VideoFullscreen(state.playable, config.rotateToFullscreen, onPlayerState) { fullscreen = false }
}

/**
 * A full-screen dialog with its own controller for the same playable, whose screen button closes
 * it.
 */
@Composable
private fun VideoFullscreen(
    playable: AmaliaVideoPlayable,
    rotate: Boolean,
    onPlayerState: (AmaliaVideoPlayerState) -> Unit,
    onExit: () -> Unit,
) {
    val context = LocalContext.current
    // A separate controller from the inline one, reporting to the same onPlayerState.
    val controller = rememberVideoFullscreenController(context, playable, onPlayerState)
    // On leaving it only unbinds the view, while the inline frame calls onDestroy.
    OnBackground(controller, controller::onBackground, controller::unbindView)
    // Keyed on rotate: the screen is held in sensor landscape while this is shown and set back to
    // unspecified on dispose, both only when rotate is set.
    DisposableEffect(rotate) {
        // Only an Activity context can set the orientation; the safe cast skips any other context.
        if (rotate) (context as? Activity)?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        onDispose { if (rotate) (context as? Activity)?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED }
    }
    // usePlatformDefaultWidth false lets the dialog fill the width; dismissing it calls onExit.
    Dialog(onExit, DialogProperties(usePlatformDefaultWidth = false)) {
        Box(Modifier.fillMaxSize().background(Color.Black)) {
            AndroidView({ VideoFullscreenView(it).also(controller::bindView) }, Modifier.fillMaxSize())
            VideoControls(controller, R.string.amalia_video_fullscreen_close, onExit)
        }
    }
}

/**
 * Calls [onBackground] each time the screen's lifecycle stops, and [onLeave] when this leaves the
 * composition or [key] changes.
 */
@Composable
private fun OnBackground(key: Any, onBackground: () -> Unit, onLeave: () -> Unit) {
    // The effect restarts if the lifecycle owner changes.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    DisposableEffect(key, lifecycle) {
        // Only ON_STOP counts; a later resume does nothing here.
        val observer = LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_STOP) onBackground() }
        lifecycle.addObserver(observer)
        onDispose {
            // Removing the observer first means no onBackground can reach a controller after
            // onLeave.
            lifecycle.removeObserver(observer)
            // onLeave runs when key or lifecycle changes, not only when this leaves the
            // composition.
            onLeave()
        }
    }
}

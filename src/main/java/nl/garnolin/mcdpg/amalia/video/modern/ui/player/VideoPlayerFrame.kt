/*
 * Renders a video player frame whose view follows the state of a view model obtained from Koin,
 * and passes that model's events on to an optional listener. VideoPlayerFrame starts loading the
 * intent, turns model.events into listener callbacks, and maps the collected state to a content,
 * error or loading view. VideoFrameContent then splits content states into idle, completed and
 * playing views. Actions and player state go back into the model through model::onAction and
 * model::onPlayerState.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui.player

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import nl.garnolin.mcdpg.amalia.common.compose.device.AmaliaDeviceInfoProvider
import nl.garnolin.mcdpg.amalia.common.compose.koin.AmaliaKoinScopeProvider
import nl.garnolin.mcdpg.amalia.video.modern.data.intent.AmaliaVideoIntent
import nl.garnolin.mcdpg.amalia.video.modern.ui.common.component.VideoContainer
import nl.garnolin.mcdpg.amalia.video.modern.ui.common.component.VideoLoadingOverlay
import nl.garnolin.mcdpg.amalia.video.modern.ui.common.model.AmaliaVideoListener
import nl.garnolin.mcdpg.amalia.video.modern.ui.common.model.VideoEvent
import nl.garnolin.mcdpg.amalia.video.modern.ui.common.skin.VideoPlayerSkinProvider
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.state.VideoPlayerFrameCompleted
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.state.VideoPlayerFrameError
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.state.VideoPlayerFrameIdle
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.state.VideoPlayerFramePlaying
import nl.garnolin.mcdpg.amalia.video.modern.ui.theme.VideoThemeProvider
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerState
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Chooses the view for a content state. Idle and completed views get onAction, while only the
 * playing view gets config and onPlayerState.
 */
@Composable
private fun VideoFrameContent(
    state: VideoPlayerFrameState.ContentState,
    config: AmaliaVideoPlayerFrameConfig,
    onAction: (VideoPlayerFrameAction) -> Unit,
    onPlayerState: (AmaliaVideoPlayerState) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The skin provider is keyed on the state's playable and wraps every branch, so each sub-state
    // view is drawn under the skin for the same item.
    VideoPlayerSkinProvider(playableItem = state.playable) {
        // Content states other than these three fall to else and draw nothing inside the skin
        // provider.
        when (state) {
            is VideoPlayerFrameState.ContentState.IdleState -> VideoPlayerFrameIdle(
                state = state,
                onAction = onAction,
                modifier = modifier,
            )

            is VideoPlayerFrameState.ContentState.CompletedState -> VideoPlayerFrameCompleted(
                state = state,
                onAction = onAction,
                modifier = modifier,
            )

            is VideoPlayerFrameState.ContentState.PlayingState -> VideoPlayerFramePlaying(
                state = state,
                config = config,
                onPlayerState = onPlayerState,
                modifier = modifier,
            )

            else -> Unit
        }
    }
}

/**
 * The default model is keyed by intent.key within the Amalia Koin scope, so the same key reuses
 * the same view model. The config is passed as a creation parameter.
 */
@Composable
fun VideoPlayerFrame(
    intent: AmaliaVideoIntent,
    listener: AmaliaVideoListener?,
    config: AmaliaVideoPlayerFrameConfig,
    modifier: Modifier = Modifier,
    model: VideoPlayerFrameViewModel = koinViewModel(
        key = intent.key,
        scope = AmaliaKoinScopeProvider.get(),
    ) { parametersOf(config) },
) {
    // The effect below restarts only when the intent changes. Reading the listener through this
    // state lets callbacks reach the latest listener without restarting the effect.
    val listenerState = rememberUpdatedState(listener)
    val state by model.state.collectAsState()

    // A new intent cancels the running collection and reloads. Event collection begins only after
    // loadVideo returns.
    LaunchedEffect(intent) {
        model.loadVideo(intent)
        model.events.collect { event ->
            when (event) {
                is VideoEvent.VideoLoaded -> listenerState.value?.onVideoLoaded(event.playable)
                is VideoEvent.VideoCompleted -> listenerState.value?.onVideoCompleted()
                is VideoEvent.ConfigChanged -> listenerState.value?.onConfigChanged(event.config)
                else -> Unit
            }
        }
    }

    AmaliaDeviceInfoProvider {
        VideoThemeProvider {
            VideoContainer(modifier = modifier) {
                // Copying the delegated state into a local val lets the when branches smart-cast
                // it. Retry reloads the same intent.
                when (val frameState = state) {
                    is VideoPlayerFrameState.ContentState -> VideoFrameContent(
                        state = frameState,
                        config = config,
                        onAction = model::onAction,
                        onPlayerState = model::onPlayerState,
                        modifier = Modifier.fillMaxSize(),
                    )

                    is VideoPlayerFrameState.ErrorState -> VideoPlayerFrameError(
                        state = frameState,
                        onRetry = { model.loadVideo(intent) },
                        modifier = Modifier.fillMaxSize(),
                    )

                    is VideoPlayerFrameState.LoadingState -> VideoLoadingOverlay(
                        modifier = Modifier.fillMaxSize(),
                    )

                    else -> Unit
                }
            }
        }
    }
}

/*
 * Loading and showing are split. A LaunchedEffect keyed on mediaSource fetches the production into
 * result, and the Box renders result as a loading overlay, an error text, a play button or the
 * player. result and started are remembered per mediaSource, so a new source goes back to loading
 * and to the autoplay choice. The player controller exists only while the load succeeded and
 * playback has started, and it is destroyed when it leaves composition.
 */
package nl.garnolin.mcdpg.amalia.video.ui.view.combined

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import nl.garnolin.mcdpg.amalia.common.compose.embedwrapper.viewcache.MCDPGEmbedViewPool
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.model.PlaybackOptions
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.MyChannelsMediaSource
import nl.garnolin.mcdpg.amalia.theme.R
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult
import nl.garnolin.mcdpg.amalia.video.modern.data.api.VideoProductionApi
import nl.garnolin.mcdpg.amalia.video.modern.data.intent.AmaliaVideoIntent
import nl.garnolin.mcdpg.amalia.video.modern.ui.common.component.VideoControls
import nl.garnolin.mcdpg.amalia.video.modern.ui.common.component.VideoLoadingOverlay
import nl.garnolin.mcdpg.amalia.video.modern.ui.common.skin.VideoButton
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.controller.rememberVideoPlayerController
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.view.VideoPlayerView
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerPlaybackMode
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoStartingMethod
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoTrackingParameters
import nl.garnolin.mcdpg.amalia.video.player.model.MCDPGVideoPlaybackOptions
import nl.garnolin.mcdpg.amalia.video.ui.AmaliaVideoUiModule
import nl.garnolin.mcdpg.amalia.video.ui.data.error.MCDPGVideoUiException

/**
 * The legacy inline player of [mediaSource], a production of the video API, on the same player as
 * the modern embed: it loads the production and plays it at once with
 * [PlaybackOptions.autoplay] (muted with [PlaybackOptions.mute]), else after a tap on play; the
 * controls show when [controlsVisible]. A failure shows the app's text for it
 * (AmaliaVideoUiModule's transformer), else the SDK's.
 */
@Composable
fun MCDPGEmbedControlledVideo(
    mediaSource: MyChannelsMediaSource,
    playbackOptions: PlaybackOptions,
    viewPool: MCDPGEmbedViewPool,
    modifier: Modifier = Modifier,
    controlsVisible: Boolean = true,
) {
    val koin = AmaliaKoinContext.instance.requireKoin("Legacy video embed")
    // Null while the production loads; otherwise the success or failure of the load.
    var result by remember(mediaSource) { mutableStateOf<AmaliaResult<AmaliaVideoPlayable>?>(null) }
    // Starting as autoplay means an autoplayed video skips the play button entirely.
    var started by remember(mediaSource) { mutableStateOf(playbackOptions.autoplay) }
    LaunchedEffect(mediaSource) {
        // The starting method follows autoplay (AutoPlay, else ClickToPlay), and the mode is
        // always NativeEmbedded for this player.
        val intent = AmaliaVideoIntent.EmbedIntent(
            production = mediaSource.id,
            playback = with(playbackOptions) { MCDPGVideoPlaybackOptions(autoplay, mute, loop, singlePlay, sticky, brand) },
            trackingParameters = AmaliaVideoTrackingParameters(
                if (playbackOptions.autoplay) AmaliaVideoStartingMethod.AutoPlay else AmaliaVideoStartingMethod.ClickToPlay,
                AmaliaVideoPlayerPlaybackMode.NativeEmbedded,
            ),
        )
        // A failure passes through unchanged. A success becomes a playable built with the intent
        // above. If mediaSource changes mid-load, this effect is cancelled and restarted for the
        // new source.
        result = when (val production = koin.get<VideoProductionApi>().getProduction(mediaSource.id)) {
            is AmaliaResult.Success -> AmaliaResult.Success(production.value.toPlayable(intent))
            is AmaliaResult.Failure -> production
        }
    }
    Box(modifier.background(Color.Black), contentAlignment = Alignment.Center) {
        when (val loaded = result) {
            null -> VideoLoadingOverlay()
            is AmaliaResult.Failure -> {
                // The registry returns the module by its class and the cast gives access to its
                // transformer.
                val transformer = (koin.get<AmaliaModuleRegistry>().get(AmaliaVideoUiModule::class) as AmaliaVideoUiModule).errorMessageTransformer
                // Only an MCDPGVideoUiException goes to the app's transformer. Any other
                // exception, or a null from the transformer, shows the exception's own message, or
                // an empty text when it has none.
                Text((loaded.e as? MCDPGVideoUiException)?.let { transformer.transform(it, mediaSource) } ?: loaded.e.message.orEmpty(), color = Color.White)
            }
            is AmaliaResult.Success -> if (started) {
                // Fullscreen and player-state callbacks are no-ops in this embed.
                val controller = rememberVideoPlayerController(LocalContext.current, loaded.value, onEnterFullscreen = {}, onPlayerState = {})
                // Keyed on the controller, so onDestroy runs when the player branch leaves
                // composition or a new controller replaces it.
                DisposableEffect(controller) { onDispose(controller::onDestroy) }
                // The factory runs once per AndroidView, creating the view and binding it to the
                // controller.
                AndroidView({ VideoPlayerView(it).also(controller::bindView) }, Modifier.fillMaxSize())
                // Drawn after the player in the Box, so the controls sit on top of the video.
                if (controlsVisible) VideoControls(controller, screenLabel = null)
            } else {
                // Setting started recomposes into the player branch above.
                VideoButton(R.string.amalia_video_play) { started = true }
            }
        }
    }
}

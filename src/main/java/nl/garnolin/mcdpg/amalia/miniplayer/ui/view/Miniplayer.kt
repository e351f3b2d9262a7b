/*
 * Turns the current audio player's state into the miniplayer's display values, and draws its
 * background image and progress bar. Miniplayer collects the state flow and draws nothing when
 * there is no active player or that player is inactive. Otherwise it derives the speed label,
 * progress, and playing and loading flags, then passes them with the click callbacks to
 * MiniplayerContent.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.view

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import kotlinx.coroutines.flow.StateFlow
import nl.garnolin.mcdpg.amalia.miniplayer.ui.model.ActivePlayableState
import nl.garnolin.mcdpg.amalia.miniplayer.ui.model.MiniplayerProgress
import nl.garnolin.mcdpg.amalia.player.modern.audio.statemachine.model.AmaliaAudioPlayerPlaybackState

/**
 * The miniplayer of the current audio; nothing while no player is active or its player is
 * inactive (stopped).
 */
@Composable
internal fun Miniplayer(
    model: StateFlow<ActivePlayableState?>,
    onPlayPauseClick: () -> Unit,
    onCloseClick: () -> Unit,
    onSpeedChangeClick: () -> Unit,
    onContainerClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Collected as Compose state, so each new value recomposes; null means no active player, and
    // nothing is drawn.
    val active = model.collectAsState().value ?: return
    val state = active.state
    if (state.playbackState is AmaliaAudioPlayerPlaybackState.Inactive) return
    // Speed 1.5 gives the label x1.5 and highlights it; speed 1 gives x1.0 with no highlight.
    MiniplayerContent(
        speed = "x${state.speed}",
        isSpeedActive = state.speed != 1f,
        progress = if (active.playable.isLive == true) {
            MiniplayerProgress.Infinite
        } else {
            // Example: position 30000 of duration 120000 gives 0.25; a duration of 0 or less gives
            // 0 instead of dividing by it.
            MiniplayerProgress.Finite(if (state.duration > 0) state.position.toFloat() / state.duration else 0f)
        },
        title = active.playable.title,
        isPlaying = state.playbackState is AmaliaAudioPlayerPlaybackState.Content.Playing,
        isLoading = state.playbackState is AmaliaAudioPlayerPlaybackState.Content.Buffering,
        image = active.playable.imageUrl.orEmpty(),
        onPlayPauseClick = onPlayPauseClick,
        onCloseClick = onCloseClick,
        onSpeedClick = onSpeedChangeClick,
        onContainerClicked = onContainerClick,
        modifier = modifier,
    )
}

/**
 * The item's image behind the controls, dimmed, when the theme shows it.
 */
@Composable
internal fun MiniplayerBackground(image: String, showImage: Boolean) {
    if (showImage) {
        // Cropped to fill the whole miniplayer and drawn at 30% opacity.
        AsyncImage(model = image, contentDescription = null, contentScale = ContentScale.Crop, alpha = 0.3f, modifier = Modifier.fillMaxSize())
    }
}

@Composable
internal fun MiniplayerProgressBar(progressColor: Color, progressTrackColor: Color, fraction: Float, modifier: Modifier = Modifier) {
    // The fraction is passed as a lambda, which the indicator reads when it draws.
    LinearProgressIndicator(progress = { fraction }, modifier = modifier, color = progressColor, trackColor = progressTrackColor)
}

/*
 * Lays out the miniplayer's row from values its caller computes, and reads colours, sizes, icons
 * and font weight from the theme composition local. The progress value is used here only to tell a
 * live stream apart. The speed, play/pause and close buttons forward their clicks to the given
 * callbacks.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.view.controls

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import nl.garnolin.mcdpg.amalia.miniplayer.ui.model.MiniplayerProgress
import nl.garnolin.mcdpg.amalia.miniplayer.ui.theme.LocalMiniplayerTheme

/**
 * Artwork, title, speed, play/pause (stop for a live stream that plays; a spinner while loading)
 * and close, in the miniplayer's theme.
 */
@Composable
internal fun MiniplayerControls(
    speed: String,
    isSpeedActive: Boolean,
    progress: MiniplayerProgress,
    title: String,
    isPlaying: Boolean,
    isLoading: Boolean,
    image: String,
    onPlayPauseClick: () -> Unit,
    onCloseClick: () -> Unit,
    onSpeedClick: () -> Unit,
) {
    // Throws unless an enclosing provider has set the miniplayer theme.
    val theme = LocalMiniplayerTheme.current
    Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(horizontal = 10.dp)) {
        // 40 dp artwork, clipped to the theme's artwork corner radius.
        AsyncImage(
            model = image,
            contentDescription = null,
            modifier = Modifier.size(40.dp).clip(RoundedCornerShape(theme.dimens.artworkCornerRadius)),
        )
        // Weight 1 takes the width the other items leave, and a long title ends in an ellipsis on
        // one line.
        Text(
            title,
            color = theme.colors.mediaItemTitle,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.weight(1f).padding(horizontal = 8.dp),
        )
        TextButton(onClick = onSpeedClick) {
            // The speed label takes the progress colour when the speed is not 1, and the icon
            // colour otherwise.
            Text(speed, color = if (isSpeedActive) theme.colors.progressIndicator else theme.colors.icons, fontWeight = theme.typography.speedFontWeight)
        }
        // While loading, the spinner replaces the play/pause button, so that click is unavailable.
        if (isLoading) {
            CircularProgressIndicator(color = theme.colors.icons, modifier = Modifier.size(24.dp))
        } else {
            // Examples: anything paused shows play; a playing item with a finite fraction shows
            // pause; a playing live stream (Infinite) shows stop.
            val icon = when {
                !isPlaying -> theme.icons.play
                progress is MiniplayerProgress.Infinite -> theme.icons.stop
                else -> theme.icons.pause
            }
            IconButton(onClick = onPlayPauseClick) { Icon(painterResource(icon), contentDescription = null, tint = theme.colors.icons) }
        }
        // Close is always shown, loading or not.
        IconButton(onClick = onCloseClick) { Icon(painterResource(theme.icons.close), contentDescription = null, tint = theme.colors.icons) }
    }
}

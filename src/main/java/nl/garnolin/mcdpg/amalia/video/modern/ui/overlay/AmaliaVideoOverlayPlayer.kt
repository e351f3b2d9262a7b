/*
 * Plays a video in a full-width 16:9 frame that asks for rotation to fullscreen, and disposes the
 * previous video's player when the intent key changes. A remembered copy of the last intent is
 * compared with the new key inside an effect that restarts on that key, so disposal runs once per
 * key change and never on first composition, when nothing is stored yet.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui.overlay

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import nl.garnolin.mcdpg.amalia.video.modern.data.intent.AmaliaVideoIntent
import nl.garnolin.mcdpg.amalia.video.modern.ui.common.model.AmaliaVideoListener
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.AmaliaVideoPlayerFrame
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.AmaliaVideoPlayerFrameConfig
import nl.garnolin.mcdpg.amalia.video.player.coordinator.MCDPGVideoPlayerCoordinator
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayable

@Composable
fun AmaliaVideoOverlayPlayer(
    intent: AmaliaVideoIntent,
    modifier: Modifier = Modifier,
    listener: AmaliaVideoListener? = null,
) {
    var previousIntent by remember { mutableStateOf<AmaliaVideoIntent?>(null) }
    LaunchedEffect(intent.key) {
        previousIntent?.let {
            if (it.key != intent.key) {
                // The coordinator is addressed by the id taken from the old key, so only the
                // previous player is disposed, never the one for the new intent.
                val previousId = AmaliaVideoPlayable.getId(it.key)
                MCDPGVideoPlayerCoordinator.disposePlayer(previousId)
            }
        }
        previousIntent = intent
    }
    AmaliaVideoPlayerFrame(
        intent = intent,
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(16f / 9f),
        listener = listener,
        config = AmaliaVideoPlayerFrameConfig(
            rotateToFullscreen = true,
        ),
    )
}

/*
 * Public entry point that passes its intent, listener, config and modifier unchanged to
 * VideoPlayerFrame; when no config is given, the default turns off both rotation to fullscreen and
 * recommendations.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui.player

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import nl.garnolin.mcdpg.amalia.video.modern.data.intent.AmaliaVideoIntent
import nl.garnolin.mcdpg.amalia.video.modern.ui.common.model.AmaliaVideoListener

@Composable
fun AmaliaVideoPlayerFrame(
    intent: AmaliaVideoIntent,
    modifier: Modifier = Modifier,
    listener: AmaliaVideoListener? = null,
    config: AmaliaVideoPlayerFrameConfig = AmaliaVideoPlayerFrameConfig(),
) {
    VideoPlayerFrame(
        intent = intent,
        listener = listener,
        config = config,
        modifier = modifier,
    )
}

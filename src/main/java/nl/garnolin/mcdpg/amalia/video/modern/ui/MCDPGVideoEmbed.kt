/*
 * Shows one production in the embedded player frame and lets a recommendation click swap in
 * another production. The playback request is held as saveable state, so it survives recreation
 * and resets when the caller passes a different id. The frame reads that state and the
 * recommendation callback replaces it, which recomposes the frame with the new request.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import nl.garnolin.mcdpg.amalia.video.modern.data.intent.AmaliaVideoIntent
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.AmaliaRecommendationsConfig
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.AmaliaVideoPlayerFrame
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.AmaliaVideoPlayerFrameConfig
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerPlaybackMode
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoStartingMethod
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoTrackingParameters
import nl.garnolin.mcdpg.amalia.video.player.model.MCDPGVideoPlaybackOptions

@Composable
public fun MCDPGVideoEmbed(
    productionId: String,
    modifier: Modifier = Modifier,
    playbackOptions: MCDPGVideoPlaybackOptions = MCDPGVideoPlaybackOptions()
) {

    // Keyed only on productionId, so new playbackOptions with the same id do not rebuild the
    // starting intent. A recommendation the user picked is dropped only when productionId changes.
    var intent by rememberSaveable(productionId) {
        // The starting method follows autoPlay: true gives AutoPlay and false gives ClickToPlay.
        // The playback mode is always NativeEmbedded.
        mutableStateOf(
            AmaliaVideoIntent.EmbedIntent(
                production = productionId,
                playback = playbackOptions,
                trackingParameters = AmaliaVideoTrackingParameters(
                    startingMethod = if (playbackOptions.autoPlay) AmaliaVideoStartingMethod.AutoPlay else AmaliaVideoStartingMethod.ClickToPlay,
                    playerPlaybackMode = AmaliaVideoPlayerPlaybackMode.NativeEmbedded
                )
            )
        )
    }
    // With listener null, the frame reports its events to no one.
    AmaliaVideoPlayerFrame(
        intent = intent,
        modifier = modifier,
        listener = null,
        config = AmaliaVideoPlayerFrameConfig(
            false,
            recommendationsConfig = AmaliaRecommendationsConfig.Enabled(
                onRecommendationClick = { production -> // the chosen production plays right away and is tracked as picked by the user
                    val playback = playbackOptions.copy(autoPlay = true)
                    intent = AmaliaVideoIntent.EmbedIntent(
                        production = production.id,
                        playback = playback,
                        trackingParameters = AmaliaVideoTrackingParameters(
                            startingMethod = AmaliaVideoStartingMethod.ClickToPlay,
                            playerPlaybackMode = AmaliaVideoPlayerPlaybackMode.NativeEmbedded
                        )
                    )
                },
            )
        )
    )
}

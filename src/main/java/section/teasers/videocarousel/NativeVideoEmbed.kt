/*
 * Shows the video for a production id in a full-width 16:9 frame, picking one of two player embeds
 * by a feature flag. NativeVideo reads the flag once. ModernVideoEmbed passes the playback options
 * through unchanged. LegacyVideoEmbed builds a media source, maps the options onto legacy
 * PlaybackOptions and renders through the shared view pool.
 */
package section.teasers.videocarousel

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import features.FeatureManager
import nl.garnolin.mcdpg.amalia.common.compose.embedwrapper.viewcache.MCDPGEmbedViewPool
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.factory.MCDPGMediaSourceFactory
import nl.garnolin.mcdpg.amalia.model.PlaybackOptions
import nl.garnolin.mcdpg.amalia.video.modern.ui.MCDPGVideoEmbed
import nl.garnolin.mcdpg.amalia.video.player.model.MCDPGVideoPlaybackOptions
import nl.garnolin.mcdpg.amalia.video.ui.view.combined.MCDPGEmbedControlledVideo

@Composable
fun NativeVideo(
    productionId: String,
    playbackOptions: MCDPGVideoPlaybackOptions,
    viewPool: MCDPGEmbedViewPool
) {
    // The flag is read on first composition and kept across recompositions. A change to it takes
    // effect only after this composable leaves and re-enters composition.
    val useModernPlayer = remember {
        FeatureManager.isEnabled("FEATURE_MODERN_PLAYER_EMBEDS")
    }

    if (useModernPlayer) {
        ModernVideoEmbed(
            productionId = productionId,
            options = playbackOptions,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(16f/9f)
        )
    } else {
        // Only the legacy path uses viewPool; the modern path ignores it.
        LegacyVideoEmbed(
            productionId = productionId,
            options = playbackOptions,
            pool = viewPool,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(16f/9f)
        )
    }
}

@androidx.compose.runtime.Composable
private fun LegacyVideoEmbed(
    productionId: String,
    options: MCDPGVideoPlaybackOptions,
    pool: MCDPGEmbedViewPool,
    modifier: Modifier = Modifier
) {
    // Keyed on productionId, so the media source is rebuilt only when the production changes, not
    // on every recomposition.
    val mediaSource = remember(productionId) {
        MCDPGMediaSourceFactory().createMyChannelsVideo(productionId)
    }
    // Built anew on every recomposition. Each field copies one option, for example autoMute
    // becomes mute.
    val playbackOptions = PlaybackOptions(
        autoplay = options.autoPlay,
        mute = options.autoMute,
        loop = options.loop,
        singlePlay = options.singlePlay,
        sticky = options.sticky,
        brand = options.brand
    )
    MCDPGEmbedControlledVideo(
        mediaSource = mediaSource,
        playbackOptions = playbackOptions,
        viewPool = pool,
        modifier = modifier,
        controlsVisible = true
    )
}

@androidx.compose.runtime.Composable
private fun ModernVideoEmbed(
    productionId: String,
    options: MCDPGVideoPlaybackOptions,
    modifier: Modifier = Modifier
) {
    MCDPGVideoEmbed(
        productionId = productionId,
        modifier = modifier,
        playbackOptions = options
    )
}

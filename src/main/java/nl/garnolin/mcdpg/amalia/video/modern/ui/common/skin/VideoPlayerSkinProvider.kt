/*
 * Picks the colours of the player's buttons from a playable's skin type and hands them down
 * through a static composition local. VideoPlayerSkinProvider sets that local for its content, and
 * VideoButton reads it. A button outside any provider gets the default white-on-nero skin.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui.common.skin

import androidx.annotation.StringRes
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors
import nl.garnolin.mcdpg.amalia.theme.compose.LocalAmaliaColors
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoSkinType

/**
 * The colours of a player's buttons.
 */
data class VideoPlayerSkin(val accent: Color, val onAccent: Color)

/**
 * Static local: a change of the provided skin recomposes the whole content under the provider.
 */
val LocalVideoPlayerSkin = staticCompositionLocalOf { VideoPlayerSkin(AmaliaColors.white, AmaliaColors.nero) }

/**
 * Gives [content] the skin of [playableItem]: the brand's colours, or the plain skin for a ZIGGO
 * playable.
 */
@Composable
fun VideoPlayerSkinProvider(playableItem: AmaliaVideoPlayable, content: @Composable () -> Unit) {
    val skin = when (playableItem.skinType) {
        // BRAND uses the theme's brand primary as the accent and its on-colour for the label.
        AmaliaVideoSkinType.BRAND -> LocalAmaliaColors.current.let { VideoPlayerSkin(it.brandPrimary, it.onBrandPrimary) }
        // ZIGGO keeps whatever skin is already provided above. With no outer provider, that is the
        // white-on-nero default.
        AmaliaVideoSkinType.ZIGGO -> LocalVideoPlayerSkin.current
    }
    CompositionLocalProvider(LocalVideoPlayerSkin provides skin, content = content)
}

/**
 * A button of the player, in its skin's colours.
 */
@Composable
fun VideoButton(@StringRes label: Int, modifier: Modifier = Modifier, onClick: () -> Unit) {
    val skin = LocalVideoPlayerSkin.current
    // Container and content colours both come from the skin, so the label uses the accent's
    // matching on-colour.
    Button(onClick, modifier, colors = ButtonDefaults.buttonColors(containerColor = skin.accent, contentColor = skin.onAccent)) {
        Text(stringResource(label))
    }
}

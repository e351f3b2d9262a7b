/*
 * Turns an MCDPGMiniplayerThemeData settings object into a MiniplayerTheme of Compose-ready
 * values. Factory.create reads each section of the data (dimens, colors, values, icons,
 * typography) and converts it with .dp, toComposeColor, toRes or toComposeFontWeight. It then
 * bundles the five results into one theme. The factory's only state is its Context, so one
 * instance can build many themes.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.theme

import android.content.Context
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.common.compose.settings.toComposeColor
import nl.garnolin.mcdpg.amalia.common.compose.settings.toComposeFontWeight
import nl.garnolin.mcdpg.amalia.common.compose.settings.toRes
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsColor

data class MiniplayerTheme(
    val dimens: MiniplayerDimens,
    val colors: MiniplayerColors,
    val values: MiniplayerValues,
    val icons: MiniplayerIcons,
    val typography: MiniplayerTypography,
) {
    /**
     * The Context is kept because settings colors are resolved through it; no other conversion
     * here uses it.
     */
    class Factory(private val context: Context) {
        /**
         * All five colors go through this helper, so they share one Context.
         */
        private fun composeColor(color: AmaliaModuleSettingsColor) = color.toComposeColor(context)

        fun create(data: MCDPGMiniplayerThemeData): MiniplayerTheme {
            // Plain numbers become Dp through .dp; for example, a radius of 12 becomes 12.dp.
            val dimens =
                MiniplayerDimens(
                    playerCornerRadius = data.dimens.miniplayerCornerRadiusDp.dp,
                    artworkCornerRadius = data.dimens.artworkCornerRadiusDp.dp,
                )
            // The settings field progressIndicatorTrack feeds progressTrack; the other four names
            // match one to one.
            val colors =
                MiniplayerColors(
                    progressIndicator = composeColor(data.colors.progressIndicator),
                    progressTrack = composeColor(data.colors.progressIndicatorTrack),
                    playerBackground = composeColor(data.colors.playerBackground),
                    mediaItemTitle = composeColor(data.colors.mediaItemTitle),
                    icons = composeColor(data.colors.icons),
                )
            val values =
                MiniplayerValues(
                    showBackgroundImage = data.values.showBackgroundImage,
                )
            // Each icon setting is mapped through toRes to the value the UI draws.
            val icons =
                MiniplayerIcons(
                    play = data.icons.play.toRes(),
                    pause = data.icons.pause.toRes(),
                    close = data.icons.close.toRes(),
                    stop = data.icons.stop.toRes(),
                )
            val typography =
                MiniplayerTypography(
                    speedFontWeight = data.typography.speedFontWeight.toComposeFontWeight(),
                )
            // The theme holds only converted values and no reference to data.
            return MiniplayerTheme(
                dimens = dimens,
                colors = colors,
                values = values,
                icons = icons,
                typography = typography,
            )
        }
    }
}

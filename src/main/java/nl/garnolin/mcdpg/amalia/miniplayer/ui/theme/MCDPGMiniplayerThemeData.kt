/*
 * Groups the app's miniplayer look settings into values, colours, dimensions, icons and
 * typography. Each group is a plain data class of setting types.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.theme

import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsColor
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsDrawable
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsFontWeight

/**
 * The app's settings of the miniplayer's look, which [MiniplayerTheme.Factory] turns into its theme.
 */
data class MCDPGMiniplayerThemeData(
    val values: MCDPGMiniplayerValues,
    val colors: MCDPGMiniplayerColors,
    val dimens: MCDPGMiniplayerDimens,
    val icons: MCDPGMiniplayerIcons,
    val typography: MCDPGMiniplayerTypography,
)

/**
 * Whether the item's artwork is drawn as a dimmed background.
 */
data class MCDPGMiniplayerValues(val showBackgroundImage: Boolean)

data class MCDPGMiniplayerColors(
    val progressIndicator: AmaliaModuleSettingsColor,
    val progressIndicatorTrack: AmaliaModuleSettingsColor,
    val playerBackground: AmaliaModuleSettingsColor,
    val mediaItemTitle: AmaliaModuleSettingsColor,
    val icons: AmaliaModuleSettingsColor,
)

/**
 * Corner radii in dp, given as Float: one for the bar and one for the artwork.
 */
data class MCDPGMiniplayerDimens(
    val miniplayerCornerRadiusDp: Float,
    val artworkCornerRadiusDp: Float,
)

/**
 * In the controls, stop takes the place of pause while a live stream plays.
 */
data class MCDPGMiniplayerIcons(
    val play: AmaliaModuleSettingsDrawable,
    val pause: AmaliaModuleSettingsDrawable,
    val close: AmaliaModuleSettingsDrawable,
    val stop: AmaliaModuleSettingsDrawable,
)

/**
 * Font weight of the playback speed label.
 */
data class MCDPGMiniplayerTypography(val speedFontWeight: AmaliaModuleSettingsFontWeight)

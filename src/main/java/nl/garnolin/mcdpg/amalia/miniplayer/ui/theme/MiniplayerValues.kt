/*
 * Holds the miniplayer's resolved values and icon resources, and the composition local that
 * carries its theme. Reading that local outside a provider throws with the message given.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.theme

import androidx.annotation.DrawableRes
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Holds whether the artwork background is shown.
 */
data class MiniplayerValues(
    val showBackgroundImage: Boolean,
)

/**
 * Drawable resources of the miniplayer's buttons.
 */
data class MiniplayerIcons(
    @DrawableRes val play: Int,
    @DrawableRes val pause: Int,
    @DrawableRes val close: Int,
    @DrawableRes val stop: Int,
)

/**
 * The miniplayer's theme, which MiniplayerThemeRoot provides.
 */
val LocalMiniplayerTheme: ProvidableCompositionLocal<MiniplayerTheme> =
    staticCompositionLocalOf { error("No miniplayer theme: compose the miniplayer inside MiniplayerThemeRoot") }

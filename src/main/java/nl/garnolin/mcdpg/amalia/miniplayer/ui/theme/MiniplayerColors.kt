/*
 * Groups the miniplayer's Compose colors, built by MiniplayerTheme.Factory from module settings
 * colors.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.theme

import androidx.compose.ui.graphics.Color

data class MiniplayerColors(
    val progressIndicator: Color,
    val progressTrack: Color,
    val playerBackground: Color,
    val mediaItemTitle: Color,
    val icons: Color,
)

/*
 * Holds player and artwork corner radii in Dp, set by MiniplayerTheme.Factory.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.theme

import androidx.compose.ui.unit.Dp

data class MiniplayerDimens(
    val playerCornerRadius: Dp,
    val artworkCornerRadius: Dp,
)

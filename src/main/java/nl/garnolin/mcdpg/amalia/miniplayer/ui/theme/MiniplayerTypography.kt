/*
 * Holds the font weight of the speed text, mapped by MiniplayerTheme.Factory from settings.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.theme

import androidx.compose.ui.text.font.FontWeight

data class MiniplayerTypography(
    val speedFontWeight: FontWeight,
)

package nl.garnolin.mcdpg.amalia.game.overlay.ui.theme

import androidx.annotation.ColorRes

/**
 * The colours of the game overlay, as colour resources (a night variant serves the dark theme).
 */
data class MCDPGGameOverlayThemeData(val colors: Colors) {
    data class Colors(
        @ColorRes val dialogBackground: Int,
        @ColorRes val pageTitle: Int,
        @ColorRes val sectionTitle: Int,
    )
}

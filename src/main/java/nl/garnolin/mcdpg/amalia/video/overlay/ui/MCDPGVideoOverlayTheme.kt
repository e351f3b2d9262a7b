/*
 * Holds the overlay's colours and fonts as module settings. VideoOverlay uses the primary colour
 * for recommendation rows and the heading font for the title and the rows.
 */
package nl.garnolin.mcdpg.amalia.video.overlay.ui

import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsColor
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsFont

/**
 * The app's colours and fonts for the video overlay.
 */
data class MCDPGVideoOverlayTheme(val colors: Colors, val fonts: Fonts) {
    data class Colors(val primary: AmaliaModuleSettingsColor, val secondary: AmaliaModuleSettingsColor)

    data class Fonts(val headingFontFamily: AmaliaModuleSettingsFont, val bodyFontFamily: AmaliaModuleSettingsFont)
}

/*
 * Bundles what a theme supplies: four brand colours, a primary font and a premium icon held as an
 * Int. The nested data classes give value equality and copy, and AmaliaThemeModule carries an
 * instance as its theme.
 */
package nl.garnolin.mcdpg.amalia.theme

import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsColor
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsFont

data class MCDPGTheme(
    val colors: Colors,
    val fonts: Fonts,
    val icons: Icons,
) {
    data class Colors(
        val brandPrimary: AmaliaModuleSettingsColor,
        val brandSecondary: AmaliaModuleSettingsColor,
        val onBrandPrimary: AmaliaModuleSettingsColor,
        val onBrandSecondary: AmaliaModuleSettingsColor,
    )

    data class Fonts(
        val primary: AmaliaModuleSettingsFont,
    )

    data class Icons(
        val premium: Int,
    )
}

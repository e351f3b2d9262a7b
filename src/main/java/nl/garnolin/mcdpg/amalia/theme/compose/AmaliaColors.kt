/*
 * Holds a theme palette of eight colors: four brand colors chosen by the caller and four neutral
 * colors set by the light or dark factory. Both factories pass the brand colors through unchanged
 * and fill primary to quaternary from the shared common palette, so two palettes with the same
 * brand colors differ only in those four slots.
 */
package nl.garnolin.mcdpg.amalia.theme.compose

import androidx.compose.ui.graphics.Color
import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors as CommonAmaliaColors

public data class AmaliaColors(
    val brandPrimary: Color,
    val brandSecondary: Color,
    val onBrandPrimary: Color,
    val onBrandSecondary: Color,
    val primary: Color,
    val secondary: Color,
    val tertiary: Color,
    val quaternary: Color
) {
    companion object {
        /**
         * The light neutrals put white in secondary and nero in quaternary.
         */
        fun light(
            brandPrimary: Color,
            brandSecondary: Color,
            onBrandPrimary: Color,
            onBrandSecondary: Color
        ) = AmaliaColors(
            brandPrimary = brandPrimary,
            brandSecondary = brandSecondary,
            onBrandPrimary = onBrandPrimary,
            onBrandSecondary = onBrandSecondary,
            primary = CommonAmaliaColors.wildSand,
            secondary = CommonAmaliaColors.white,
            tertiary = CommonAmaliaColors.grayLight,
            quaternary = CommonAmaliaColors.nero
        )

        /**
         * The dark neutrals put white in quaternary, the slot where the light palette uses nero.
         */
        fun dark(
            brandPrimary: Color,
            brandSecondary: Color,
            onBrandPrimary: Color,
            onBrandSecondary: Color
        ) = AmaliaColors(
            brandPrimary = brandPrimary,
            brandSecondary = brandSecondary,
            onBrandPrimary = onBrandPrimary,
            onBrandSecondary = onBrandSecondary,
            primary = CommonAmaliaColors.blackRussian,
            secondary = CommonAmaliaColors.blackPearl,
            tertiary = CommonAmaliaColors.vulcan,
            quaternary = CommonAmaliaColors.white
        )
    }
}

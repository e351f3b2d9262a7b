package section.config

import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import section.variant.TeaserVariant

/**
 * How a section lays out its teasers: their variant, for the window's width class.
 */
data class SectionConfig(
    val variant: TeaserVariant,
    val widthSizeClass: WindowWidthSizeClass,
)

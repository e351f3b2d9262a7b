/*
 * Holds the typography of the text variants as strings and numbers that Text resolves. Families go
 * through resolveFontFamily, weights through resolveFontWeight, and line height is the size times
 * a multiplier.
 */
package app.ui.theme

import androidx.compose.ui.unit.sp

/**
 * The typography of the text variants: font family names and weights (see resolveFontFamily and
 * resolveFontWeight), sizes, line height multipliers and link decorations.
 */
object TypographyTokens {
    /**
     * "sans-serif" matches neither named case, so it falls to the else branch and gives
     * FontFamily.SansSerif.
     */
    const val regularFamily = "sans-serif"
    const val regularWeight = "400"
    val regularSize = 18.sp
    /**
     * Line height is the size times this factor: 18.sp × 1.5 = 27.sp.
     */
    const val regularLineHeight = 1.5f
    const val regularDecoration = "underline"

    const val mediumFamily = "sans-serif"
    const val mediumWeight = "500"
    val mediumSize = 20.sp
    const val mediumLineHeight = 1.4f
    const val mediumDecoration = "underline"

    const val boldFamily = "sans-serif"
    const val boldWeight = "700"
    val boldSize = 26.sp
    const val boldLineHeight = 1.25f
    /**
     * "none" is not "underline", so bold variant links get no decoration.
     */
    const val boldDecoration = "none"

    /**
     * These variants carry only a family and a weight.
     */
    const val lightFamily = "sans-serif"
    const val lightWeight = "300"
    const val italicFamily = "serif"
    const val italicWeight = "400"
    const val boldItalicFamily = "serif"
    const val boldItalicWeight = "700"
    const val semiBoldFamily = "sans-serif"
    const val semiBoldWeight = "600"
    const val largeFamily = "sans-serif"
    const val largeWeight = "800"
    const val headingFamily = "serif"
    const val headingWeight = "900"
    const val advertorialTitleFamily = "serif"
    const val advertorialTitleWeight = "500"
}

/** The typography of the small variant. */
object TypographyDefaults {
    const val family = "sans-serif"
    const val weight = "400"
    /**
     * With the 1.4 multiplier below, the line height is 19.6.sp.
     */
    val size = 14.sp
    const val lineHeight = 1.4f
    const val decoration = "underline"
}

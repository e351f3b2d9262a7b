/*
 * Defines the fixed set of text variants that the Text composable accepts. Each variant is a
 * singleton object that binds a colour, font, size, line height and link appearance from the theme
 * token objects. Text resolves the colour ids through colorResource and the family and weight
 * names through the font resolvers, and it compares the decoration string with "underline".
 * Several variants reuse another variant's colour, size and decoration tokens and differ only in
 * family, weight or link colours.
 */
package app.ui.text

import androidx.compose.ui.unit.TextUnit
import app.ui.theme.ColorTokens
import app.ui.theme.TypographyTokens
import app.ui.theme.TypographyDefaults

/**
 * color and the three link colours must be colour resource ids because Text passes them to
 * colorResource. fontFamily and fontWeight are names handed to resolveFontFamily and
 * resolveFontWeight. lineHeightMultiplier is multiplied by fontSize to get the line height, and
 * linkTextDecoration underlines links only when it equals "underline". Because the class is
 * sealed, the objects below are its only subclasses.
 */
sealed class TextStyle(
    val color: Int,
    val fontFamily: String,
    val fontWeight: String,
    val fontSize: TextUnit,
    val lineHeightMultiplier: Float,
    val linkDefaultColor: Int,
    val linkHoverColor: Int,
    val linkActiveColor: Int,
    val linkTextDecoration: String
) {

    /**
     * Uses the regular tokens for every property; Light and SemiBold borrow its colour, size, line
     * height and decoration.
     */
    object TextStyleRegular : TextStyle(
        color = ColorTokens.regularText,
        fontFamily = TypographyTokens.regularFamily,
        fontWeight = TypographyTokens.regularWeight,
        fontSize = TypographyTokens.regularSize,
        lineHeightMultiplier = TypographyTokens.regularLineHeight,
        linkDefaultColor = ColorTokens.regularLinkDefault,
        linkHoverColor = ColorTokens.regularLinkHover,
        linkActiveColor = ColorTokens.regularLinkActive,
        linkTextDecoration = TypographyTokens.regularDecoration
    )

    /**
     * Uses the medium tokens throughout; Italic and Large reuse its colour, size, line height and
     * decoration.
     */
    object TextStyleMedium : TextStyle(
        color = ColorTokens.mediumText,
        fontFamily = TypographyTokens.mediumFamily,
        fontWeight = TypographyTokens.mediumWeight,
        fontSize = TypographyTokens.mediumSize,
        lineHeightMultiplier = TypographyTokens.mediumLineHeight,
        linkDefaultColor = ColorTokens.mediumLinkDefault,
        linkHoverColor = ColorTokens.mediumLinkHover,
        linkActiveColor = ColorTokens.mediumLinkActive,
        linkTextDecoration = TypographyTokens.mediumDecoration
    )

    /**
     * Uses the bold tokens throughout; BoldItalic, Heading and the advertorial title share its
     * colour, size, line height and decoration.
     */
    object TextStyleBold : TextStyle(
        color = ColorTokens.boldText,
        fontFamily = TypographyTokens.boldFamily,
        fontWeight = TypographyTokens.boldWeight,
        fontSize = TypographyTokens.boldSize,
        lineHeightMultiplier = TypographyTokens.boldLineHeight,
        linkDefaultColor = ColorTokens.boldLinkDefault,
        linkHoverColor = ColorTokens.boldLinkHover,
        linkActiveColor = ColorTokens.boldLinkActive,
        linkTextDecoration = TypographyTokens.boldDecoration
    )

    /**
     * The only variant whose family, weight, size, line height and decoration come from
     * TypographyDefaults rather than TypographyTokens; only its text and link colours are
     * small-specific tokens.
     */
    object TextStyleSmall : TextStyle(
        color = ColorTokens.smallText,
        fontFamily = TypographyDefaults.family,
        fontWeight = TypographyDefaults.weight,
        fontSize = TypographyDefaults.size,
        lineHeightMultiplier = TypographyDefaults.lineHeight,
        linkDefaultColor = ColorTokens.smallLinkDefault,
        linkHoverColor = ColorTokens.smallLinkHover,
        linkActiveColor = ColorTokens.smallLinkActive,
        linkTextDecoration = TypographyDefaults.decoration
    )

    /**
     * Shares the regular colour, size, line height and decoration, and differs only in family,
     * weight and link colours.
     */
    object TextStyleLight : TextStyle(
        color = ColorTokens.regularText,
        fontFamily = TypographyTokens.lightFamily,
        fontWeight = TypographyTokens.lightWeight,
        fontSize = TypographyTokens.regularSize,
        lineHeightMultiplier = TypographyTokens.regularLineHeight,
        linkDefaultColor = ColorTokens.lightLinkDefault,
        linkHoverColor = ColorTokens.lightLinkHover,
        linkActiveColor = ColorTokens.lightLinkActive,
        linkTextDecoration = TypographyTokens.regularDecoration
    )

    /**
     * Takes the medium colour, size, line height and decoration, with its own family, weight and
     * link colours. Text sets no FontStyle from a variant, so this one looks italic only through
     * what its family resolves to.
     */
    object TextStyleItalic : TextStyle(
        color = ColorTokens.mediumText,
        fontFamily = TypographyTokens.italicFamily,
        fontWeight = TypographyTokens.italicWeight,
        fontSize = TypographyTokens.mediumSize,
        lineHeightMultiplier = TypographyTokens.mediumLineHeight,
        linkDefaultColor = ColorTokens.italicLinkDefault,
        linkHoverColor = ColorTokens.italicLinkHover,
        linkActiveColor = ColorTokens.italicLinkActive,
        linkTextDecoration = TypographyTokens.mediumDecoration
    )

    /**
     * Takes the bold colour, size, line height and decoration, with its own family, weight and
     * link colours.
     */
    object TextStyleBoldItalic : TextStyle(
        color = ColorTokens.boldText,
        fontFamily = TypographyTokens.boldItalicFamily,
        fontWeight = TypographyTokens.boldItalicWeight,
        fontSize = TypographyTokens.boldSize,
        lineHeightMultiplier = TypographyTokens.boldLineHeight,
        linkDefaultColor = ColorTokens.boldItalicLinkDefault,
        linkHoverColor = ColorTokens.boldItalicLinkHover,
        linkActiveColor = ColorTokens.boldItalicLinkActive,
        linkTextDecoration = TypographyTokens.boldDecoration
    )

    /**
     * Takes the regular colour, size, line height and decoration, with the semi-bold family,
     * weight and link colours.
     */
    object TextStyleSemiBold : TextStyle(
        color = ColorTokens.regularText,
        fontFamily = TypographyTokens.semiBoldFamily,
        fontWeight = TypographyTokens.semiBoldWeight,
        fontSize = TypographyTokens.regularSize,
        lineHeightMultiplier = TypographyTokens.regularLineHeight,
        linkDefaultColor = ColorTokens.semiBoldLinkDefault,
        linkHoverColor = ColorTokens.semiBoldLinkHover,
        linkActiveColor = ColorTokens.semiBoldLinkActive,
        linkTextDecoration = TypographyTokens.regularDecoration
    )

    /**
     * Takes the medium colour, size, line height and decoration; only the family, weight and link
     * colours are its own.
     */
    object TextStyleLarge : TextStyle(
        color = ColorTokens.mediumText,
        fontFamily = TypographyTokens.largeFamily,
        fontWeight = TypographyTokens.largeWeight,
        fontSize = TypographyTokens.mediumSize,
        lineHeightMultiplier = TypographyTokens.mediumLineHeight,
        linkDefaultColor = ColorTokens.largeLinkDefault,
        linkHoverColor = ColorTokens.largeLinkHover,
        linkActiveColor = ColorTokens.largeLinkActive,
        linkTextDecoration = TypographyTokens.mediumDecoration
    )

    /**
     * Takes the bold colour, size, line height and decoration, with the heading family, weight and
     * link colours.
     */
    object TextStyleHeading : TextStyle(
        color = ColorTokens.boldText,
        fontFamily = TypographyTokens.headingFamily,
        fontWeight = TypographyTokens.headingWeight,
        fontSize = TypographyTokens.boldSize,
        lineHeightMultiplier = TypographyTokens.boldLineHeight,
        linkDefaultColor = ColorTokens.headingLinkDefault,
        linkHoverColor = ColorTokens.headingLinkHover,
        linkActiveColor = ColorTokens.headingLinkActive,
        linkTextDecoration = TypographyTokens.boldDecoration
    )

    /**
     * The title of an advertorial: the bold size, colours and decoration in the advertorial family
     * and weight.
     */
    object TextStyleAdvertorialTitle : TextStyle(
        color = ColorTokens.boldText,
        fontFamily = TypographyTokens.advertorialTitleFamily,
        fontWeight = TypographyTokens.advertorialTitleWeight,
        fontSize = TypographyTokens.boldSize,
        lineHeightMultiplier = TypographyTokens.boldLineHeight,
        linkDefaultColor = ColorTokens.boldLinkDefault,
        linkHoverColor = ColorTokens.boldLinkHover,
        linkActiveColor = ColorTokens.boldLinkActive,
        linkTextDecoration = TypographyTokens.boldDecoration
    )
}

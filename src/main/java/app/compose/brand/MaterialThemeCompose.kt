/*
 * Builds the app's Material theme: MaterialThemeCompose picks a light or dark palette from the
 * system setting, installs default typography and overrides text selection colors inside the
 * theme. The remaining declarations are standalone styles, most of them composable because they
 * read color resources at composition time, so night or other qualified resources apply
 * automatically. The Colors extensions never read the receiver's palette; each returns one fixed
 * color resource. Fonts come from the brand attribute declarations.
 */
package app.compose.brand

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.material3.SwitchColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.toFontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.pritefen.R

/**
 * Applies the brand colors and text selection colors to [content].
 */
@Composable
fun MaterialThemeCompose(
    content: @Composable () -> Unit
) {
    // Plain Material defaults; none of the text styles below are fed into this typography.
    val typography = Typography()
    val lightColorScheme: Colors = lightColors(
        primary = colorResource(R.color.primary),
        primaryVariant = colorResource(R.color.primary_variant),
        background = colorResource(R.color.primary_background)
    )

    // Uses the same three resources as the light scheme, so the two palettes differ only in the
    // slots left to darkColors defaults and in any night-qualified values of those resources.
    val darkColorScheme: Colors = darkColors(
        primary = colorResource(R.color.primary),
        primaryVariant = colorResource(R.color.primary_variant),
        background = colorResource(R.color.primary_background)
    )

    // The provider sits inside MaterialTheme, so it replaces the selection colors MaterialTheme
    // itself provides, and MaterialTheme.colors read by brandedTextSelectionColors already refers
    // to the chosen palette.
    val brandedContent: @Composable () -> Unit = {
        CompositionLocalProvider(
            LocalTextSelectionColors provides brandedTextSelectionColors(),
            content = content
        )
    }

    // isSystemInDarkTheme is read on each recomposition, so a system theme change swaps the
    // palette without restarting.
    MaterialTheme(
        colors = if (isSystemInDarkTheme()) darkColorScheme else lightColorScheme,
        typography = typography,
        content = brandedContent
    )
}

/**
 * Not composable; each read returns the same largeBadgeStyle font, which is the bold resource
 * declared with Medium weight.
 */
val defaultFont: Font
    get() = largeBadgeStyle

@Composable
private fun brandedTextSelectionColors(): TextSelectionColors {
    // Selection highlight is the brand color at 40% opacity, while the handles use it fully
    // opaque, so selected text stays readable under the highlight.
    val backgroundColor = MaterialTheme.colors.brandColor.copy(alpha = 0.4f)
    val handleColor = MaterialTheme.colors.brandColor
    return TextSelectionColors(handleColor, backgroundColor)
}

/**
 * Reads the resource directly; the Colors receiver only scopes the call, so a custom palette
 * passed to MaterialTheme does not change this value.
 */
val Colors.brandColor: Color
    @Composable get() = colorResource(R.color.brandColor)

val Colors.primaryTextColor: Color
    @Composable get() = colorResource(R.color.text_color_primary)

val Colors.primaryBackgroundColor: Color
    @Composable get() = colorResource(R.color.primary_background)

val Colors.regionToolbarBackgroundColor: Color
    @Composable get() = colorResource(R.color.region_toolbar_background)

val Colors.primaryToolbarBackgroundColor: Color
    @Composable get() = colorResource(R.color.toolbar_background)

/**
 * Each call builds a new TextStyle; callers that need a stable instance must remember it
 * themselves.
 */
@Composable
fun defaultTitleTextStyle(): TextStyle = TextStyle(
    color = colorResource(R.color.text_color_primary),
    fontSize = 16.sp,
    fontFamily = largeBadgeStyle.toFontFamily(),
    textAlign = TextAlign.Start
)

@Composable
fun toolbarTitleTextStyle(): TextStyle = TextStyle(
    color = colorResource(R.color.toolbar_text_color),
    fontSize = 22.sp,
    fontFamily = largeBadgeStyle.toFontFamily(),
    textAlign = TextAlign.Center
)

@Composable
fun compactTeaserTitleTextStyle(): TextStyle = TextStyle(
    color = colorResource(R.color.compact_teaser_title_color),
    fontSize = 16.sp,
    fontFamily = largeBadgeStyle.toFontFamily(),
    textAlign = TextAlign.Start
)

/**
 * With no arguments this yields white 12sp text in largeBadgeStyle with no decoration; passing a
 * null textDecoration leaves decoration unset.
 */
@Composable
fun teaserLabelTextStyle(
    color: Color = Color.White,
    font: Font = largeBadgeStyle,
    fontSize: TextUnit = 12.sp,
    textDecoration: TextDecoration? = null
): TextStyle = TextStyle(
    color = color,
    fontSize = fontSize,
    fontFamily = font.toFontFamily(),
    textDecoration = textDecoration,
    textAlign = TextAlign.Start
)

/**
 * The only style here using toggleStyle, the weight-700 resource.
 */
@Composable
fun toolbarLabelTextStyle(): TextStyle = TextStyle(
    color = colorResource(R.color.toolbar_text_color),
    fontSize = 14.sp,
    fontFamily = toggleStyle.toFontFamily(),
    textAlign = TextAlign.Start
)

@Composable
fun localNewsTitleTextStyle(): TextStyle = TextStyle(
    color = colorResource(R.color.local_news_title_color),
    fontSize = 18.sp,
    fontFamily = largeBadgeStyle.toFontFamily(),
    textAlign = TextAlign.Start
)

@Composable
fun localNewsSecondaryTextStyle(): TextStyle = TextStyle(
    color = colorResource(R.color.local_news_secondary_color),
    fontSize = 12.sp,
    fontFamily = largeBadgeStyle.toFontFamily()
)

/**
 * Requests Bold weight from a family whose only font is declared Medium.
 */
val buttonStyle: TextStyle
    @Composable get() = TextStyle(
        color = colorResource(R.color.text_color_primary),
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = smallBadgeStyle.toFontFamily()
    )

val regionPromotionTitle: TextStyle
    @Composable get() = TextStyle(
        color = colorResource(R.color.white),
        fontSize = 16.sp,
        fontFamily = compactBadgeStyle.toFontFamily(),
        textAlign = TextAlign.Start
    )

/**
 * No fontFamily is set, so this falls back to the family of whatever style it is merged into.
 */
val articleDetailMetaCaption: TextStyle
    @Composable get() = TextStyle(
        color = colorResource(R.color.article_meta_caption_color),
        fontSize = 12.sp,
        textAlign = TextAlign.Start
    )

val articleDetailHeader: TextStyle
    @Composable get() = TextStyle(
        color = colorResource(R.color.text_color_primary),
        fontSize = 19.sp,
        fontFamily = chipStyle.toFontFamily(),
        textAlign = TextAlign.Start
    )

/**
 * Arguments are positional in Material 3 order: enabled checked, enabled unchecked, disabled
 * checked, disabled unchecked, each as thumb, track, border, icon. The disabled groups repeat the
 * enabled ones, so a disabled switch looks the same as an enabled one.
 */
val switchColorsDefault: SwitchColors
    @Composable get() = SwitchColors(
        colorResource(R.color.white),
        colorResource(R.color.switch_track_checked),
        colorResource(R.color.switch_track_checked),
        colorResource(R.color.switch_track_checked),
        colorResource(R.color.white),
        colorResource(R.color.switch_track_unchecked),
        colorResource(R.color.switch_track_unchecked),
        colorResource(R.color.switch_track_unchecked),
        colorResource(R.color.white),
        colorResource(R.color.switch_track_checked),
        colorResource(R.color.switch_track_checked),
        colorResource(R.color.switch_track_checked),
        colorResource(R.color.white),
        colorResource(R.color.switch_track_unchecked),
        colorResource(R.color.switch_track_unchecked),
        colorResource(R.color.switch_track_unchecked)
    )

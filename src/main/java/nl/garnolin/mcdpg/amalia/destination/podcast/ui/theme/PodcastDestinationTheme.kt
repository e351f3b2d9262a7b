/*
 * Defines the podcast destination's colours and text styles and the composition locals that carry
 * them. ThemeProvider.createThemeData builds a full theme from a light or dark type, optional
 * fonts and the brand's two colours. Theme then provides that data together with the premium label
 * style, strings, bottom spacing and locale to one subtree. Composables read the theme through
 * LocalPodcastDestinationTheme, which falls back to a light default when no Theme encloses them.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import java.util.Locale
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors
import nl.garnolin.mcdpg.amalia.common.compose.font.FontRoboto
import nl.garnolin.mcdpg.amalia.common.compose.locale.LocalLocaleProvider
import nl.garnolin.mcdpg.amalia.common.compose.strings.LocalStringProvider
import nl.garnolin.mcdpg.amalia.destination.common.ui.platformspacing.LocalDestinationSpacing
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.premiumlabel.LocalPremiumLabelStyle
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.premiumlabel.PremiumLabelStyle

/**
 * Only Dark switches createThemeData to the dark palette; every other type gets the light one.
 */
enum class MCDPGPodcastDestinationThemeType { Light, Dark }

/**
 * The palette the destination's composables read, for example the toolbar pair used by the episode
 * page and the title and body text colours used by the tiles.
 */
data class PodcastDestinationColors(
    val background: Color,
    val surface: Color,
    val titleText: Color,
    val bodyText: Color,
    val toolbarBackground: Color,
    val toolbarForeground: Color,
    val primary: Color,
    val secondary: Color,
)

/**
 * Text styles keyed by their role; section, tile and toolbar titles use the title font, and the
 * two body styles use the body font.
 */
data class PodcastDestinationTypography(
    val smallBody: TextStyle,
    val largeBody: TextStyle,
    val sectionTitle: TextStyle,
    val tileTitle: TextStyle,
    val toolbarText: TextStyle,
)

/**
 * One value that holds the palette and the type styles, so the whole theme can be provided at
 * once.
 */
data class PodcastDestinationThemeData(
    val colors: PodcastDestinationColors,
    val typography: PodcastDestinationTypography,
)

/**
 * Used when no Theme provides a value: a light theme with Roboto and red and blue brand colours.
 * Being static, replacing the provided value recomposes everything beneath the provider.
 */
val LocalPodcastDestinationTheme = staticCompositionLocalOf {
    ThemeProvider.createThemeData(MCDPGPodcastDestinationThemeType.Light, null, null, AmaliaColors.red, AmaliaColors.blue)
}

/**
 * The getter is composable because it reads the composition local; it returns the colours of the
 * nearest enclosing Theme.
 */
object PodcastDestinationTheme {
    val colors: PodcastDestinationColors @Composable get() = LocalPodcastDestinationTheme.current.colors
}

object ThemeProvider {
    /**
     * Light or dark colours with the brand's [primary] and [secondary]; without fonts Roboto.
     */
    fun createThemeData(
        type: MCDPGPodcastDestinationThemeType,
        titleFont: FontFamily?,
        bodyFont: FontFamily?,
        primary: Color,
        secondary: Color,
    ): PodcastDestinationThemeData {
        // Only Dark counts as dark, so every colour below picks its light value otherwise.
        val dark = type == MCDPGPodcastDestinationThemeType.Dark
        // Each font falls back to Roboto on its own; with a title font and no body font, titles
        // use that font and body text uses Roboto.
        val title = titleFont ?: FontRoboto.fontFamily
        val body = bodyFont ?: FontRoboto.fontFamily
        // Background, surface, text and toolbar colours depend on the type; primary and secondary
        // pass through unchanged in both modes.
        return PodcastDestinationThemeData(
            colors = PodcastDestinationColors(
                background = if (dark) AmaliaColors.blackRussian else AmaliaColors.wildSand,
                surface = if (dark) AmaliaColors.vulcan else AmaliaColors.white,
                titleText = if (dark) AmaliaColors.white else AmaliaColors.nero,
                bodyText = if (dark) AmaliaColors.grayLight else AmaliaColors.vulcan,
                toolbarBackground = if (dark) AmaliaColors.blackPearl else AmaliaColors.white,
                toolbarForeground = if (dark) AmaliaColors.white else AmaliaColors.nero,
                primary = primary,
                secondary = secondary,
            ),
            typography = PodcastDestinationTypography(
                smallBody = TextStyle(fontFamily = body, fontSize = 14.sp, lineHeight = 18.sp),
                largeBody = TextStyle(fontFamily = body, fontSize = 16.sp, lineHeight = 24.sp),
                sectionTitle = TextStyle(fontFamily = title, fontWeight = FontWeight.Bold, fontSize = 22.sp, lineHeight = 28.sp),
                tileTitle = TextStyle(fontFamily = title, fontWeight = FontWeight.Bold, fontSize = 16.sp, lineHeight = 20.sp),
                toolbarText = TextStyle(fontFamily = title, fontWeight = FontWeight.Bold, fontSize = 20.sp),
            ),
        )
    }
}

/**
 * Reads the system's dark setting during composition, so a change of system theme recomposes
 * callers with the other type.
 */
@Composable
fun getSystemThemeType(): MCDPGPodcastDestinationThemeType =
    if (isSystemInDarkTheme()) MCDPGPodcastDestinationThemeType.Dark else MCDPGPodcastDestinationThemeType.Light

/**
 * Provides the destination's theme, texts, bottom spacing and locale to [content].
 */
@Composable
fun Theme(
    data: PodcastDestinationThemeData,
    premiumLabelStyle: PremiumLabelStyle,
    strings: StringProvider,
    spacing: Dp,
    locale: Locale,
    content: @Composable () -> Unit,
) {
    // All five locals are provided in one call, so content always receives them as a set; a nested
    // Theme overrides all five for its own subtree.
    CompositionLocalProvider(
        LocalPodcastDestinationTheme provides data,
        LocalPremiumLabelStyle provides premiumLabelStyle,
        LocalStringProvider provides strings,
        LocalDestinationSpacing provides spacing,
        LocalLocaleProvider provides locale,
        content = content,
    )
}

/*
 * Supplies a theme to Compose content by placing colors, icons and typography into three
 * composition locals. AmaliaTheme does only that wrapping, while the other two functions build its
 * inputs. The preview variant uses fixed red and blue brand colors with white on top, a premium
 * drawable and Roboto. The provider variant reads the same values from the theme module resolved
 * through Koin. Both pick a dark or light palette first and then hand everything to AmaliaTheme.
 */
package nl.garnolin.mcdpg.amalia.theme.compose

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import nl.garnolin.mcdpg.amalia.common.compose.font.FontRoboto
import nl.garnolin.mcdpg.amalia.common.compose.settings.toComposeColor
import nl.garnolin.mcdpg.amalia.common.compose.settings.toFontFamily
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.theme.AmaliaThemeModule
import nl.garnolin.mcdpg.amalia.theme.R

@Composable
public fun AmaliaPreviewTheme(
    isDarkMode: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // The same four fixed brand colors feed both palettes, so only the chosen factory differs
    // between dark and light previews.
    val colors = if (isDarkMode) AmaliaColors.dark(
        brandPrimary = nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors.red,
        brandSecondary = nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors.blue,
        onBrandPrimary = nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors.white,
        onBrandSecondary = nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors.white,
    ) else AmaliaColors.light(
        brandPrimary = nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors.red,
        brandSecondary = nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors.blue,
        onBrandPrimary = nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors.white,
        onBrandSecondary = nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors.white,
    )
    val icons = AmaliaIcons(R.drawable.mcdpg_ic_premium)
    val typography = AmaliaTypography.create(FontRoboto.fontFamily)
    AmaliaTheme(colors = colors, icons = icons, typography = typography, content = content)
}

@Composable
public fun AmaliaTheme(
    colors: AmaliaColors,
    icons: AmaliaIcons,
    typography: AmaliaTypography,
    content: @Composable () -> Unit
) {
    // A nested AmaliaTheme overrides these locals for its own content only, leaving the outer
    // values in place elsewhere.
    CompositionLocalProvider(
        LocalAmaliaColors provides colors,
        LocalAmaliaIcons provides icons,
        LocalAmaliaTypography provides typography
    ) {
        content()
    }
}

@Composable
public fun AmaliaThemeProvider(forceThemeMode: AmaliaThemeMode? = null, content: @Composable () -> Unit) {
    val amaliaKoinContext = AmaliaKoinContext.instance
    // The theme module must already be registered in this Koin instance, since get resolves it
    // right away when the function composes.
    val themeModule = amaliaKoinContext.requireKoin("Inject koin instances").get<AmaliaThemeModule>()

    // Determine dark mode by forceThemeMode or system dark mode
    val isDarkMode = when (forceThemeMode) {
        AmaliaThemeMode.LIGHT -> false
        AmaliaThemeMode.DARK -> true
        null -> isSystemInDarkTheme()
    }

    // Initialize LocalProvider values colors, icons and fonts from MCDPG.theme
    val themeColors = themeModule.theme.colors
    // Each of the module's four brand roles is converted with toComposeColor before going into the
    // chosen palette.
    val colors = if (isDarkMode) AmaliaColors.dark(
        brandPrimary = themeColors.brandPrimary.toComposeColor(),
        brandSecondary = themeColors.brandSecondary.toComposeColor(),
        onBrandPrimary = themeColors.onBrandPrimary.toComposeColor(),
        onBrandSecondary = themeColors.onBrandSecondary.toComposeColor(),
    ) else AmaliaColors.light(
        brandPrimary = themeColors.brandPrimary.toComposeColor(),
        brandSecondary = themeColors.brandSecondary.toComposeColor(),
        onBrandPrimary = themeColors.onBrandPrimary.toComposeColor(),
        onBrandSecondary = themeColors.onBrandSecondary.toComposeColor(),
    )
    val icons = AmaliaIcons(
        premium = themeModule.theme.icons.premium
    )
    val fonts = themeModule.theme.fonts

    AmaliaTheme(
        colors = colors,
        icons = icons,
        typography = AmaliaTypography.create(fontFamily = fonts.primary.toFontFamily()),
        content = content
    )
}

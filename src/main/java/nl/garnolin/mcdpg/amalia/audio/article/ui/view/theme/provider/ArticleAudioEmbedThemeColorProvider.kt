package nl.garnolin.mcdpg.amalia.audio.article.ui.view.theme.provider

import androidx.compose.ui.graphics.Color
import nl.garnolin.mcdpg.amalia.audio.article.ui.view.theme.ArticleAudioEmbedTheme
import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors

/**
 * Provides a Theme Colors for usage in the Composable Views.
 */
@Suppress("MagicNumber")
internal object ArticleAudioEmbedThemeColorProvider {

    /**
     * Creates fill colors to be used in the Article Audio Embed UI.
     *
     * @param isDark Whether or not dark mode should be applied
     * @param buttonBackground Color to be used for the background of the button.
     * @param buttonForeground Color to be used for the foreground of the button.
     * @return Instance of ArticleAudioEmbedTheme.Colors.
     */
    fun create(isDark: Boolean, buttonBackground: Color, buttonForeground: Color) = if (isDark) {
        // The caller's button colors pass through unchanged in both modes; only the fixed
        // surrounding colors depend on isDark.
        createDarkColors(buttonBackground, buttonForeground)
    } else {
        createLightColors(buttonBackground, buttonForeground)
    }

    /**
     * Both variants must fill the same Colors fields so either can be swapped in without further
     * checks.
     */
    private fun createDarkColors(buttonBackground: Color, buttonForeground: Color) =
        ArticleAudioEmbedTheme.Colors(
            backgroundColor = Color(0xFF232426),
            timeColor = Color(0xFFFFFFFF),
            buttonBackground = buttonBackground,
            buttonForeground = buttonForeground,
            progressBackground = Color(0xFF3A3B3D),
            progressForeground = AmaliaColors.white
        )

    /**
     * Light variant of the same fields; keep it in step with createDarkColors when adding a color.
     */
    private fun createLightColors(buttonBackground: Color, buttonForeground: Color) =
        ArticleAudioEmbedTheme.Colors(
            backgroundColor = Color(0xFFF5F5F5),
            timeColor = Color(0xFF666666),
            buttonBackground = buttonBackground,
            buttonForeground = buttonForeground,
            progressBackground = Color(0xFFFFFFFF),
            progressForeground = AmaliaColors.grayExtraDark
        )
}

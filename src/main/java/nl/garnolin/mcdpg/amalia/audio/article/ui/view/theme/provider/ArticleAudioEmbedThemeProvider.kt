package nl.garnolin.mcdpg.amalia.audio.article.ui.view.theme.provider

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import nl.garnolin.mcdpg.amalia.audio.article.ui.view.theme.ArticleAudioEmbedTheme

/**
 * Provides a Theme for usage in the Composable Views.
 */
internal object ArticleAudioEmbedThemeProvider {

    /**
     * Creates a theme to be used in the Article Audio Embed UI.
     *
     * @param isDark Whether or not dark mode should be applied
     * @param buttonBackground Color to be used for the background of the button.
     * @param buttonForeground Color to be used for the foreground of the button.
     * @param fontFamily The font family to be used throughout the UI.
     * @return Instance of ArticleAudioEmbedTheme.
     */
    fun create(isDark: Boolean, buttonBackground: Color, buttonForeground: Color, fontFamily: FontFamily) =
        ArticleAudioEmbedTheme(
            colors = ArticleAudioEmbedThemeColorProvider.create(isDark, buttonBackground, buttonForeground),
            typography = ArticleAudioEmbedThemeTypographyProvider.create(fontFamily)
        )
}

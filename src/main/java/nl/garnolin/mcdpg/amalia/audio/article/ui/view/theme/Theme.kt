package nl.garnolin.mcdpg.amalia.audio.article.ui.view.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.common.compose.strings.LocalStringProvider

/**
 * Wraps the content [content] with the given [theme].
 * @param theme [ArticleAudioEmbedTheme] The theme to be applied.
 * @param stringProvider [StringProvider] The string provider to be applied.
 */
@Composable
internal fun Theme(theme: ArticleAudioEmbedTheme, stringProvider: StringProvider, content: @Composable () -> Unit) {
    // Material3 is applied with its defaults only; the embed's colors and typography reach content
    // solely through LocalArticleAudioEmbedTheme.
    MaterialTheme {
        CompositionLocalProvider(
            LocalArticleAudioEmbedTheme provides theme,
            LocalStringProvider provides stringProvider
        ) {
            content()
        }
    }
}

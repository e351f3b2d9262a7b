package disclaimer

import androidx.compose.runtime.Composable
import app.article.components.ArticleTheme
import app.article.components.Paragraph

/** The disclaimer at the end of an advertorial or an article from other media. */
@Composable
fun AdvertorialDisclaimer(disclaimer: String?, theme: ArticleTheme, onLinkClicked: (String) -> Unit) {
    if (!disclaimer.isNullOrBlank()) Paragraph(disclaimer, theme, onLinkClicked)
}

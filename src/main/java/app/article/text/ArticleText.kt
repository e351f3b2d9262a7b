package app.article.text

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import app.article.components.ArticleTheme
import app.article.components.toSp
import app.ui.text.htmlToAnnotatedString

/**
 * An article's HTML text in [style], its links in [color]. A first line [indent] (in pixels, a
 * label's width) gets a 20px gap, as in IntroText.
 */
@Composable
fun ArticleText(
    modifier: Modifier = Modifier,
    text: String,
    indent: Int = 0,
    theme: ArticleTheme,
    style: TextStyle,
    color: Color,
    onHyperLinkClicked: (String) -> Unit,
) {
    val firstLine = (if (indent > 0) indent + 20 else 0).toSp(LocalDensity.current)
    Text(htmlToAnnotatedString(text, firstLine, color, color, color, TextDecoration.Underline, onHyperLinkClicked), modifier, style = style)
}

/*
 * Converts an HTML string into annotated text with htmlToAnnotatedString and shows it as one Text
 * in the given style, with link taps passed on as a String.
 */
package richtext

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import app.article.components.ArticleTheme
import app.ui.text.htmlToAnnotatedString

/** HTML text in [style] whose links, in [iconTint], are passed to [onHyperLinkClicked]. */
@Composable
fun HyperlinkText(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle,
    iconTint: Color,
    iconTintAlpha: Color? = null,
    theme: ArticleTheme? = null,
    onHyperLinkClicked: (String) -> Unit,
) {
    // Without iconTintAlpha all three color arguments are iconTint; with it, iconTintAlpha fills
    // the last two.
    val links = iconTintAlpha ?: iconTint
    Text(htmlToAnnotatedString(text, 0.sp, iconTint, links, links, TextDecoration.Underline, onHyperLinkClicked), modifier, style = style)
}

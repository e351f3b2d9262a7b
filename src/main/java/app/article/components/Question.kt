/*
 * Shows an article question as bold, primary-coloured hyperlink text at 18 sp on 26 sp line
 * height, with 15 dp side padding and link icons tinted with question_link_color.
 */
package app.article.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import richtext.HyperlinkText

@Composable
fun Question(text: String, theme: ArticleTheme = ArticleTheme.Regular, onHyperLinkClicked: (String) -> Unit) {
    // theme and onHyperLinkClicked are passed straight to HyperlinkText, so link taps reach the
    // caller unchanged.
    HyperlinkText(
        modifier = Modifier.padding(horizontal = 15.dp),
        text = text,
        theme = theme,
        style = TextStyle(color = colorResource(R.color.text_color_primary), fontSize = 18.sp, fontWeight = FontWeight.Bold, lineHeight = 26.sp),
        iconTint = colorResource(R.color.question_link_color), onHyperLinkClicked = onHyperLinkClicked)
}

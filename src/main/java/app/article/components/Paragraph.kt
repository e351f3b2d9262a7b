/*
 * Renders one article paragraph with 15dp side and bottom padding and picks the renderer by theme.
 * Collections goes through ArticleText with a centred white regular-weight style and
 * primary-coloured links. Every other theme uses the app's Text component with a theme-specific
 * variant, and both paths pass link taps to the same callback.
 */
package app.article.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.article.text.ArticleText
import app.ui.font.regularFont
import app.ui.text.Text
import app.ui.text.TextStyle
import androidx.compose.ui.text.TextStyle as ComposeTextStyle

@Composable
fun Paragraph(
    text: String,
    theme: ArticleTheme = ArticleTheme.Regular,
    onHyperLinkClicked: (String) -> Unit
) {

    if(theme == ArticleTheme.Collections) {
        ArticleText(
            modifier = Modifier.padding(start = 15.dp, end = 15.dp, bottom = 15.dp),
            text = text,
            theme = theme,
            style = ComposeTextStyle(
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight(400),
                fontFamily = FontFamily(regularFont),
                textAlign = TextAlign.Center,
                lineHeight = 27.sp
            ),
            color = colorResource(id = R.color.colorPrimary),
            onHyperLinkClicked = onHyperLinkClicked
        )
    } else {
        // Regular, and any theme not listed here, gets the light variant; Advertorial gets regular
        // and UAM gets semi-bold. TextStyle here is the app's own type, and Compose's class is
        // imported as ComposeTextStyle.
        val textStyle = when (theme) {
            ArticleTheme.Regular -> TextStyle.TextStyleLight
            ArticleTheme.Advertorial -> TextStyle.TextStyleRegular
            ArticleTheme.UAM -> TextStyle.TextStyleSemiBold
            else -> TextStyle.TextStyleLight
        }
        Text(
            modifier = Modifier.padding(start = 15.dp, end = 15.dp, bottom = 15.dp),
            content = text,
            variant = textStyle,
            onLinkClick = onHyperLinkClicked
        )
    }
}

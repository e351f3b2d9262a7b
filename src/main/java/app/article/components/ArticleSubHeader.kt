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
import app.ui.fonts.subHeadingFont
import app.article.text.ArticleText
import app.ui.text.Text
import app.ui.text.TextStyle

/*
 * Sub header
 * Text for sub headers depends on the type of article.
 * Example: Collections
 */
@Composable
fun SubHeader(
	text: String,
	theme: ArticleTheme = ArticleTheme.Regular,
	onHyperLinkClicked: (url: String) -> Unit
) {
	
	// Collections bypasses the shared TextStyle and draws a fixed white, centred, bold 18sp style
	// through ArticleText. Every other theme maps to one shared style.
	if (theme != ArticleTheme.Collections) {
		val textStyle: TextStyle = when (theme) {
			ArticleTheme.Regular -> TextStyle.TextStyleItalic
			ArticleTheme.Advertorial -> TextStyle.TextStyleMedium
			ArticleTheme.UAM -> TextStyle.TextStyleLarge
			else -> { // Collections
				// This branch is never reached, because the outer if excludes Collections.
				TextStyle.TextStyleItalic
			}
		}
		Text(
			content = text,
			variant = textStyle,
			modifier = Modifier.padding(start = 15.dp, top = 0.dp, end = 15.dp, bottom = 4.dp),
			onLinkClick = onHyperLinkClicked
		)
	} else {
		// Only horizontal padding is applied here, unlike the extra bottom padding used by the
		// other themes.
		ArticleText(
			text = text,
			theme = theme,
			modifier = Modifier.padding(horizontal = 15.dp),
			style = androidx.compose.ui.text.TextStyle(
				color = Color.White,
				fontSize = 18.sp,
				fontWeight = FontWeight(700),
				fontFamily = FontFamily(subHeadingFont),
				textAlign = TextAlign.Center,
				lineHeight = 27.sp
			),
			color = colorResource(id = R.color.collections_fontcolor),
			onHyperLinkClicked = onHyperLinkClicked
		)
	}
}

/*
 * Draws an article title whose look depends on ArticleTheme. Every theme except Collections maps
 * to a shared TextStyle variant and goes through the app's Text, left aligned with link clicks
 * ignored; Collections skips that path and uses a fixed white, bold, centred Material Text with a
 * soft shadow.
 */
package app.article.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.ui.fonts.titleFont
import app.ui.text.Text
import app.ui.text.TextAlignment
import app.ui.text.TextStyle

/*
 * Text for title depends on the type of article.
 * Example: Collections
 */
@Composable
fun Title(
	text: String,
	theme: ArticleTheme = ArticleTheme.Regular
) {
	// Assigned only in the non-Collections branch; the when's else arm is needed for
	// exhaustiveness, but Collections never reaches it.
	val textStyle: TextStyle
	if (theme != ArticleTheme.Collections) {
		textStyle = when (theme) {
			ArticleTheme.Regular -> TextStyle.TextStyleBold
			ArticleTheme.Advertorial -> TextStyle.TextStyleAdvertorialTitle
			ArticleTheme.UAM -> TextStyle.TextStyleHeading
			else -> { TextStyle.TextStyleBold }
		}
		Text(
			content = text,
			variant = textStyle,
			modifier = Modifier.padding(start = 15.dp, top = 5.dp, end = 15.dp, bottom = 0.dp),
			onLinkClick = { /* Nothing. */ },
			textAlign = TextAlignment.LEFT
		)
	} else {
		// A zero offset with a 2f blur spreads the shadow evenly around each glyph, a halo rather
		// than a dropped shadow.
		androidx.compose.material3.Text(
			text = text,
			modifier = Modifier.fillMaxWidth().padding(16.dp),
			style = androidx.compose.ui.text.TextStyle(
				color = Color.White,
				fontSize = 26.sp,
				fontWeight = FontWeight(750),
				fontFamily = FontFamily(titleFont),
				shadow = Shadow(
					color = colorResource(id = R.color.collections_shadow),
					offset = Offset(0f, 0f),
					blurRadius = 2f
				),
				textAlign = androidx.compose.ui.text.style.TextAlign.Center,
				lineHeight = 34.sp
			)
		)
	}
}

/*
 * Renders a bordered, centred list of table-of-contents entries under a section heading, each
 * entry a clickable row of day number, title and right arrow, with dividers between rows. The
 * three colours are picked once from the theme: Collections gets its own font, accent and border
 * colours, while every other theme shares the grey ones. Tapping a row reports the entry's day
 * through onClick.
 */
package app.article.components

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.ui.fonts.tableOfContentsFont
import app.ui.text.Heading
import app.ui.text.HeadingStyle
import app.ui.text.Image
import app.ui.text.ImageSize
import com.kubus.module.network.model.TableOfContents
import com.kubus.module.network.model.TableOfContentsEntry

/*
 * Table of contents
 */
@Composable
fun TableOfContents(
	data: TableOfContents,
	onClick: (day: Int) -> Unit,
	theme: ArticleTheme
) {
	
	val fontColor =
		if (theme != ArticleTheme.Collections) colorResource(id = R.color.textcolor_dark_grey)
		else colorResource(id = R.color.collections_fontcolor)
	
	// Only the large day number uses this colour; outside Collections it is the same grey as
	// fontColor, so the accent shows only in the Collections theme.
	val extraColor = if (theme != ArticleTheme.Collections) colorResource(id = R.color.textcolor_dark_grey)
	else colorResource(id = R.color.collections_accentcolor)
	
	val borderColor =
		if (theme != ArticleTheme.Collections) colorResource(id = R.color.border_grey)
		else colorResource(id = R.color.collections_border)
	
	// Modifier order matters here: the first padding spaces the border from surrounding content,
	// the second spaces the entries from the border inside it.
	Column(
		modifier = Modifier
			.padding(vertical = 16.dp)
			.border(1.dp, borderColor)
			.padding(vertical = 16.dp),
		verticalArrangement = Arrangement.spacedBy(16.dp),
		horizontalAlignment = Alignment.CenterHorizontally
	) {
		Heading(
			modifier = Modifier.padding(vertical = 16.dp),
			text = stringResource(id = R.string.tableOfContentsTitle),
			style = HeadingStyle.Section
		)
		
		// A null day is reported to onClick as 0 and shown as an empty day label, so a caller
		// receiving 0 cannot tell it apart from an entry whose day really is 0.
		data.entries.forEachIndexed { index: Int, tableOfContentsEntry: TableOfContentsEntry ->
			Row(modifier = Modifier
				.padding(horizontal = 16.dp)
				.clickable { onClick(tableOfContentsEntry.day ?: 0) }
			) {
				Text(
					text = tableOfContentsEntry.day?.toString().orEmpty(),
					modifier = Modifier.width(44.dp),
					color = extraColor,
					fontSize = 55.sp,
					fontFamily = FontFamily(tableOfContentsFont)
				)
				// weight(1f) gives the title whatever width is left after the fixed 44dp day
				// column and the arrow, so long titles wrap instead of pushing the arrow out of
				// the row.
				Text(
					text = tableOfContentsEntry.title ?: "",
					modifier = Modifier.weight(1f),
					color = fontColor,
					fontSize = 18.sp,
					fontFamily = FontFamily(tableOfContentsFont),
					lineHeight = 26.sp
				)
				Box(modifier = Modifier.align(Alignment.CenterVertically)) {
					Image(
						modifier = Modifier.padding(start = 16.dp),
						painter = painterResource(id = R.drawable.arrow_right),
						size = ImageSize.Icon,
						contentDescription = "Ga naar artikel",
						tint = fontColor
					)
				}
			}
			// Dividers go only between rows: with three entries, indexes 0 and 1 get one and index
			// 2 does not; an empty list draws just the heading inside the border.
			if (index < data.entries.size - 1) {
				Divider(
					modifier = Modifier.padding(horizontal = 16.dp),
					color = borderColor
				)
			}
		}
	}
	
}

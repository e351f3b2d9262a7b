/*
 * Renders a selectable pull quote whose layout depends on the article theme. The Collections theme
 * centers a Material 3 quote icon, white quote text and an optional source. Every other theme
 * stacks a Material quote icon, primary-coloured text in a theme-chosen font and an optional bold
 * source. The private fontFamily helper picks the font for the non-Collections branch only.
 */
package app.article.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.Icon as MaterialIcon
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.ui.fonts.articleQuoteFont
import app.ui.fonts.collectionsQuoteFont

@Composable
fun Quote(text: String, source: String?, theme: ArticleTheme = ArticleTheme.Regular) {
    // SelectionContainer wraps both branches so the reader can select and copy the quote and
    // source text.
    SelectionContainer {
        when (theme) {
            ArticleTheme.Collections -> {
                // Collections layout uses 16 dp side padding and horizontal centring, and the
                // quote text uses the collections quote font at 24 sp on 28 sp line height.
                Column(modifier = Modifier.padding(horizontal = 16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally) {
                    val quoteIcon = painterResource(R.drawable.ic_quote)
                    Icon(painter = quoteIcon, contentDescription = stringResource(id = R.string.acc_quote), tint = colorResource(R.color.brandColor))
                    Text(modifier = Modifier.padding(vertical = 32.dp), text = text, style = TextStyle(
                        color = Color.White,
                        fontSize = 24.sp,
                        fontFamily = FontFamily(collectionsQuoteFont()),
                        textAlign = TextAlign.Center,
                        lineHeight = 28.sp
                    ))
                    // The source line is skipped when source is null, but an empty string still
                    // produces an empty Text with 32 dp side padding.
                    if (source != null) Text(modifier = Modifier
                            .padding(horizontal = 32.dp), text = source, style = TextStyle(
                                color = colorResource(R.color.collections_quote_source),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Medium,
                                lineHeight = 20.sp))
                }
            }
            else -> {
                // semantics(true) with an empty block merges the icon, quote and source into one
                // accessibility node so they are announced together.
                Column(
                    modifier = Modifier
                        .padding(horizontal = 45.dp, vertical = 20.dp)
                        .semantics(true) {}
                ) {
                    val quoteIcon = painterResource(R.drawable.ic_quote)
                    // This branch uses the Material Icon through the MaterialIcon alias rather
                    // than the Material 3 one. Both branches show the same drawable with the same
                    // description and brand tint.
                    MaterialIcon(painter = quoteIcon, contentDescription = stringResource(id = R.string.acc_quote), tint = colorResource(R.color.brandColor))
                    Text(modifier = Modifier.padding(vertical = 10.dp), text = text, style = TextStyle(
                        color = colorResource(R.color.text_color_primary),
                        fontSize = 26.sp,
                        fontFamily = fontFamily(theme = theme),
                        lineHeight = 30.sp
                    ))
                    if (source != null) Text(text = source, style = TextStyle(
                            color = colorResource(R.color.text_color_meta), fontSize = 16.sp,
                            fontWeight = FontWeight.Bold
                        )
                    )
                }
            }
        }
    }
}

/**
 * Advertorial gets the newyork_medium font resource, while Regular and any other non-Collections
 * theme get articleQuoteFont. The Collections branch never calls this helper.
 */
@Composable
private fun fontFamily(theme: ArticleTheme): FontFamily = if (theme == ArticleTheme.Advertorial) FontFamily(Font(R.font.newyork_medium)) else FontFamily(articleQuoteFont())

/*
 * Renders an article's intro block: an optional uppercase heading label laid over the start of the
 * intro text, followed by the text either as HTML or through ArticleText. Intro measures the
 * label's width after layout and passes it down as a first-line indent, so the first line starts
 * just after the label while later lines wrap under it. For HTML, IntroText converts that pixel
 * indent to sp, toAnnotatedHtml turns the platform's parsed spans into Compose styles and "url"
 * annotations, and a tap on an annotated range hands its URL to onHyperLinkClicked. The width is
 * only known after a layout pass, so the first frame draws the text unindented.
 */
package app.article.components

import android.graphics.Typeface
import android.os.Build
import android.text.Html
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.article.text.ArticleText
import app.ui.font.extraBoldFont

/**
 * Collections uses a centred white extra-bold style and never shows the heading label, so its text
 * is never indented; every other theme shares the grey bold style.
 */
@Composable
fun Intro(
    text: String,
    heading: String? = null,
    headingColor: Color = colorResource(id = R.color.colorPrimary),
    textColor: Color = colorResource(id = R.color.brandColor),
    theme: ArticleTheme = ArticleTheme.Regular,
    isHtml: Boolean = false,
    onHyperLinkClicked: (String) -> Unit
) {

    // Holds the heading label's measured width in pixels, not its height. It stays 0 until the
    // label is measured, and it goes back to 0 when no label is shown, so the text then gets no
    // indent.
    var headingWidth by remember(heading.isNullOrEmpty() || theme == ArticleTheme.Collections) { mutableIntStateOf(0) }

    val textStyle = when (theme) {
        ArticleTheme.Collections -> TextStyle(
            color = Color.White,
            fontSize = 20.sp,
            fontWeight = FontWeight(800),
            fontFamily = FontFamily(extraBoldFont),
            textAlign = TextAlign.Center,
            lineHeight = 30.sp
        )
        else -> {
            TextStyle(
                color = colorResource(id = R.color.grey_article_color_shade_12),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 24.sp
            )
        }
    }

    // Only the ArticleText branch uses this colour; the HTML branch has its own link colour.
    val hyperLinkTextColor = when(theme) {
        ArticleTheme.Collections -> {
            colorResource(id = R.color.colorPrimary)
        }
        else -> {
            colorResource(id = R.color.grey_article_color_shade_1)
        }
    }

    Box(
        modifier = Modifier.padding(top = 6.dp)
    ) {

        // This condition matches the key of headingWidth, so when the label stops showing, the
        // width resets to 0 instead of keeping an old measurement.
        heading?.let {
            if (it.isNotEmpty() && theme != ArticleTheme.Collections) {
                // The label is drawn over the start of the first text line; its width becomes the indent
                Text(
                    text = it.uppercase(),
                    modifier = Modifier
                        .padding(horizontal = 15.dp, vertical = 2.dp)
                        .onSizeChanged { size ->
                            headingWidth = size.width
                        }
                        .drawBehind {
                            // onSizeChanged sits after the outer 15dp padding but before the inner
                            // 8dp padding, so the measured width is exactly this rect; since the
                            // text also starts 15dp in, that width puts the first line right after
                            // the rect.
                            drawRect(textColor)
                        }
                        .padding(PaddingValues(horizontal = 8.dp, vertical = 0.dp)),
                    style = TextStyle(
                        color = headingColor,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                )
            }
        }

        // The HTML path uses the non-Collections style and link colour for every theme, and
        // IntroText adds a 20px gap to the width, while ArticleText receives the raw width.
        if (isHtml) {
            IntroText(
                modifier = Modifier.padding(horizontal = 15.dp),
                html = text,
                indent = headingWidth,
                textStyle = TextStyle(
                    color = colorResource(id = R.color.grey_article_color_shade_12),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 24.sp
                ),
                hyperlinkColor = colorResource(id = R.color.grey_article_color_shade_1),
                onHyperLinkClicked = onHyperLinkClicked
            )
        } else {
            ArticleText(
                modifier = Modifier.padding(horizontal = 15.dp),
                text = text,
                indent = headingWidth,
                theme = theme,
                style = textStyle,
                color = hyperLinkTextColor,
                onHyperLinkClicked = onHyperLinkClicked
            )
        }
    }
}

@Composable
fun IntroText(modifier: Modifier = Modifier,
              html: String,
              indent: Int? = null,
              textStyle: TextStyle,
              hyperlinkColor: Color,
              onHyperLinkClicked: (String) -> Unit) {
    // Keep a gap between the heading label and the first line of text
    val indentInTextUnit = indent?.let {
        // A positive pixel width gets the 20px gap before conversion, and 0 stays 0. Example: a
        // 240px label at density 2 and font scale 1 becomes 260px, then 130.sp.
        it.plus(if(it > 0 ) 20 else
            0).toSp(LocalDensity.current)
    }

    val annotatedHtml = toAnnotatedHtml(html, indentInTextUnit ?: 0.sp, hyperlinkColor)
    // The tap offset is a character index; only "url" annotations covering it are looked up, so
    // taps on plain text do nothing.
    ClickableText(text = annotatedHtml,
        modifier = modifier.padding(top = 3.dp),
        style = textStyle,
        onClick = { offset ->
            annotatedHtml.getStringAnnotations("url", offset, offset).firstOrNull()?.let { onHyperLinkClicked(it.item) }
        })

}

/**
 * Appends the plain string at position 0 of an empty builder, so the span offsets apply unchanged.
 * Span types not matched below are dropped, as are StyleSpans other than bold, italic or
 * bold-italic.
 */
private fun toAnnotatedHtml(html: String, indent: TextUnit?, hyperlinkColor: Color): AnnotatedString {
    // The fromHtml overload that takes flags exists only from API 24; older devices use the
    // one-argument form.
    val spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
    } else {
        Html.fromHtml(html)
    }

    return buildAnnotatedString {
        append(spanned.toString())

        spanned.getSpans(0, spanned.length, Any::class.java).forEach {
            val start = spanned.getSpanStart(it)
            val end = spanned.getSpanEnd(it)

            when (it) {
                is StyleSpan -> when (it.style) {
                    Typeface.BOLD -> addStyle(SpanStyle(fontWeight = FontWeight.Bold), start, end)
                    Typeface.ITALIC -> addStyle(SpanStyle(fontStyle = FontStyle.Italic), start, end)
                    Typeface.BOLD_ITALIC -> addStyle(SpanStyle(fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic), start, end)
                }
                is UnderlineSpan ->
                    addStyle(SpanStyle(textDecoration = TextDecoration.Underline), start, end)
                is ForegroundColorSpan ->
                    addStyle(SpanStyle(color = Color(it.foregroundColor)), start, end)
                is URLSpan -> {
                    // Links are underlined in the given colour, and their URL is stored under the
                    // "url" tag that IntroText's click handler queries.
                    addStyle(SpanStyle(color = hyperlinkColor, textDecoration = TextDecoration.Underline), start, end)
                    addStringAnnotation(
                        tag = "url",
                        annotation = it.url,
                        start = start,
                        end = end
                    )
                }
            }
        }
        // A single ParagraphStyle covers the whole text, so only its very first line is indented
        // past the heading label.
        addStyle(
            ParagraphStyle(
                textIndent = TextIndent(
                    firstLine = indent
                        ?: 0.sp
                )
            ),
            0,
            spanned.length
        )
    }
}

/**
 * Converts pixels to sp by dividing by density and font scale; inside with(density), the call
 * resolves to Density's own Int.toSp, not to this function.
 */
fun Int.toSp(
    density: Density
): TextUnit = with(density) {
    this@toSp.toSp()
}

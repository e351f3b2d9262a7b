/*
 * Renders an HTML string as a Material 3 Text styled from a TextStyle variant. Text turns the
 * variant's colour resources, font and line height into a Compose TextStyle, then passes the
 * content to htmlToAnnotatedString. That function parses the HTML with the platform Html parser
 * and rebuilds the supported Android spans as Compose span styles and link annotations. The
 * variant's link colours and decoration reach only the link styles, and link clicks come back
 * through onLinkClick.
 */
package app.ui.text

import android.graphics.Typeface
import android.os.Build
import android.text.Html
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.SubscriptSpan
import android.text.style.SuperscriptSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle as ComposeTextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.colorResource
import app.ui.font.resolveFontFamily
import app.ui.font.resolveFontWeight

/**
 * Must run in composition because colorResource reads the current resources, so every colour field
 * of variant must be a colour resource id. The base style carries colour, size, weight, family,
 * alignment and line height. Bold, italic, colour and link spans from the HTML override it over
 * their own ranges.
 */
@Composable
fun Text(
    modifier: Modifier = Modifier,
    content: String,
    variant: TextStyle,
    textAlign: TextAlignment = TextAlignment.LEFT,
    onLinkClick: ((url: String) -> Unit)? = null
) {

    //Get colors from resources
    val textColor = colorResource(variant.color)
    val linkColor = colorResource(variant.linkDefaultColor)
    val linkHoverColor = colorResource(variant.linkHoverColor)
    val linkActiveColor = colorResource(variant.linkActiveColor)

    // Links are underlined only when the value is exactly "underline"; any other string, including
    // a different case, gives no decoration.
    val linkTextDecoration =
        if (variant.linkTextDecoration == "underline") TextDecoration.Underline else TextDecoration.None

    val fontWeight = FontWeight(resolveFontWeight(variant.fontWeight).weight)
    // LEFT and RIGHT map to Start and End, so in a right-to-left layout LEFT text sits at the
    // right edge.
    val textAlignment = when (textAlign) {
        TextAlignment.CENTER -> TextAlign.Center
        TextAlignment.RIGHT -> TextAlign.End
        TextAlignment.LEFT -> TextAlign.Start
    }

    val fontFamily = resolveFontFamily(variant.fontFamily)
    val fontSize = variant.fontSize
    // Line height scales with the size: for example, 16.sp with a multiplier of 1.5 gives 24.sp.
    val lineHeight = fontSize * variant.lineHeightMultiplier

    val textStyle = ComposeTextStyle(
        color = textColor,
        fontSize = fontSize,
        fontWeight = fontWeight,
        textAlign = textAlignment,
        lineHeight = lineHeight,
        fontFamily = fontFamily,
    )

    // The first-line indent is passed as 0.sp here, so the paragraph style that
    // htmlToAnnotatedString adds does not indent.
    Text(
        modifier = modifier,
        text = htmlToAnnotatedString(
            html = content,
            0.sp,
            hyperlinkTextColor = linkColor,
            linkHoverColor = linkHoverColor,
            linkActiveColor = linkActiveColor,
            linkDecoration = linkTextDecoration,
            onHyperLinkClicked = onLinkClick
        ),
        style = textStyle
    )
}

/**
 * Builds an AnnotatedString from the parsed plain text plus one style or link for each recognised
 * span. Spans of other types are dropped, as are StyleSpans whose style is not bold, italic or
 * bold italic. A null firstLineIndent is treated as 0.sp.
 */
internal fun htmlToAnnotatedString(
    html: String,
    firstLineIndent: TextUnit?,
    hyperlinkTextColor: Color,
    linkHoverColor: Color,
    linkActiveColor: Color,
    linkDecoration: TextDecoration,
    onHyperLinkClicked: ((String) -> Unit)?,
): AnnotatedString {
    // Html.FROM_HTML_MODE_LEGACY needs API 24 (N); older devices fall back to the one-argument
    // overload.
    val spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
    } else {
        @Suppress("DEPRECATION")
        Html.fromHtml(html)
    }
    return buildAnnotatedString {
        // The spanned text is appended unchanged so its character offsets stay the same, which
        // lets each span's start and end be used directly as AnnotatedString ranges.
        append(spanned.toString())
        // Querying with Any::class.java returns every span over the whole text. Nested spans, such
        // as bold inside a link, each add their own entry over the same range.
        spanned.getSpans(0, spanned.length, Any::class.java).forEach {

            val start = spanned.getSpanStart(it)
            val end = spanned.getSpanEnd(it)
            when (it) {
                is StyleSpan -> when (it.style) {
                    Typeface.BOLD -> addStyle(
                        SpanStyle(fontWeight = FontWeight.Bold),
                        start = start,
                        end = end
                    )

                    Typeface.ITALIC -> addStyle(
                        SpanStyle(fontStyle = FontStyle.Italic),
                        start = start,
                        end = end
                    )

                    Typeface.BOLD_ITALIC -> addStyle(
                        SpanStyle(fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic),
                        start = start,
                        end = end
                    )
                }

                is UnderlineSpan -> addStyle(
                    SpanStyle(textDecoration = TextDecoration.Underline),
                    start = start,
                    end = end
                )

                is ForegroundColorSpan -> addStyle(
                    SpanStyle(color = Color(it.foregroundColor)),
                    start = start,
                    end = end
                )

                is SuperscriptSpan -> addStyle(
                    SpanStyle(baselineShift = BaselineShift.Superscript),
                    start = start,
                    end = end
                )

                is SubscriptSpan -> addStyle(
                    SpanStyle(baselineShift = BaselineShift.Subscript),
                    start = start,
                    end = end
                )

                is URLSpan -> {
                    val url = it.url
                    // Focused and pressed share the active colour, and every state keeps the same
                    // decoration, so only the colour changes on interaction.
                    val linkStyles: TextLinkStyles =
                        TextLinkStyles(
                            style = SpanStyle(
                                color = hyperlinkTextColor,
                                textDecoration = linkDecoration
                            ),
                            focusedStyle = SpanStyle(
                                color = linkActiveColor,
                                textDecoration = linkDecoration
                            ),
                            hoveredStyle = SpanStyle(
                                color = linkHoverColor,
                                textDecoration = linkDecoration
                            ),
                            pressedStyle = SpanStyle(
                                color = linkActiveColor,
                                textDecoration = linkDecoration
                            ),
                        )
                    // The click lambda passes the span's URL to onHyperLinkClicked and does
                    // nothing when that callback is null.
                    val link = LinkAnnotation.Url(url, linkStyles) { _ ->
                        onHyperLinkClicked?.invoke(it.url)
                    }

                    addLink(link, start, end)
                }
            }
        }
        // Covers the full range from 0 to spanned.length, which is 0 to 0 for empty input.
        addStyle(
            ParagraphStyle(textIndent = TextIndent(firstLine = firstLineIndent ?: 0.sp)),
            start = 0,
            end = spanned.length
        )
    }
}

/*
 * Draws tooltips as a white arrow above a white rounded surface, drawn over neighbouring content
 * and laid across the full width. ChangeRegionTooltip and LoginTooltip fill the shared Tooltip
 * with their own content and alignment. A tap on the surface first hides the tooltip locally and
 * then calls the caller's close callback. The login text has its own click, and visibility is kept
 * per value of visible.
 */
package tooltip

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import app.R
import app.compose.brand.chipStyle
import app.ui.shape.TooltipArrowShape
import app.ui.text.AppText
import app.ui.text.TextRole
import app.ui.text.TextStyles

/**
 * Arrow and surface are both centered; the content has no click of its own, so any tap on the
 * surface closes it.
 */
@Composable
fun ChangeRegionTooltip(visible: Boolean, onClosed: () -> Unit) {
    Tooltip(
        content = {
            ChangeRegionTooltipContent()
        },
        visible = visible,
        tooltipAlignment = Alignment.CenterHorizontally,
        arrowAlignment = Alignment.CenterHorizontally,
        onTooltipClicked = {
            onClosed.invoke()
        }
    )
}

@Composable
private fun ChangeRegionTooltipContent() {
    // A row with the message at the start and the right-side text at the end, both padded 16dp,
    // then a second message below.
    Column {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Bold 16sp text in the chipStyle family, colored R.color.black on the R.color.white
            // surface.
            Text(
                text = stringResource(id = R.string.change_region_tool_tip),
                modifier = Modifier.padding(16.dp),
                style = TextStyle(
                    color = colorResource(id = R.color.black),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(chipStyle),
                    lineHeight = 20.sp,
                )
            )

            AppText(
                modifier = Modifier.padding(16.dp),
                style = TextStyles.Title,
                role = TextRole.Default,
                text = stringResource(id = R.string.right_side_tool_tip_txt),
                color = colorResource(id = R.color.black),
            )
        }
        // Top padding 0 lets this start right under the row's 16dp bottom padding, so the gap
        // stays 16dp.
        Text(
            text = stringResource(id = R.string.china_geo_restriction),
            modifier = Modifier.padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 16.dp),
            style = TextStyle(
                color = colorResource(id = R.color.black),
                fontSize = 16.sp,
                fontFamily = FontFamily(chipStyle),
                lineHeight = 20.sp,
            )
        )
    }
}

/**
 * Arrow and surface both align to the end edge; tapping the text calls onTextClicked, tapping the
 * rest of the surface calls onClosed.
 */
@Composable
fun LoginTooltip(visible: Boolean, onTextClicked: () -> Unit, onClosed: () -> Unit) {
    Tooltip(
        content = {
            LoginTooltipContent(onTextClicked)
        },
        visible = visible,
        tooltipAlignment = Alignment.End,
        arrowAlignment = Alignment.End,
        onTooltipClicked = {
            onClosed.invoke()
        },
    )
}

@Composable
private fun LoginTooltipContent(onClicked: () -> Unit) {
    // This title is drawn with underlines and also opens the screen reader description below.
    val loginClickableText = stringResource(id = R.string.sign_in_button_reminder_title)
    // Screen readers get the title and the call to action joined with ". ", though only the title
    // is drawn.
    val desc = loginClickableText + ". " + stringResource(id = R.string.sign_in_button_reminder_cta)
    val text = buildAnnotatedString {
        // index tracks the length of the string built so far, so each span lines up with the
        // appended text. For "A BB C D": "A" gets 0..1, index becomes 2; "BB" gets 1..4, covering
        // " BB"; no more words are underlined. The last word is never underlined, so one word
        // gives no underline and two words underline only the first.
        val array = loginClickableText.split(" ")
        var index = 0
        for ((i, word) in array.withIndex()) {
            append(word)
            if (i < array.size - 1) {
                // Underline the first two words, including the space before them
                if (i < 2) {
                    addStyle(
                        SpanStyle(textDecoration = TextDecoration.Underline),
                        maxOf(index - 1, 0),
                        index + word.length
                    )
                }
                append(" ")
                index++
            }
            index += word.length
        }
    }

    // The text and the right-side text overlap in one Box; the 64dp end padding on the text leaves
    // room at the end for the other.
    Box {
        Text(
            text = text,
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(start = 16.dp, end = 64.dp, top = 16.dp, bottom = 16.dp)
                .clickable {
                    // This inner clickable takes taps on the text, so they reach onClicked and do
                    // not close the tooltip.
                    onClicked.invoke()
                }
                .semantics {
                    contentDescription = desc
                },
            style = TextStyle(
                color = colorResource(id = R.color.black),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(chipStyle),
                lineHeight = 20.sp,
            )
        )
        AppText(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(16.dp),
            style = TextStyles.Title,
            role = TextRole.Default,
            text = stringResource(id = R.string.right_side_tool_tip_txt),
            color = colorResource(id = R.color.black),
        )
    }
}

/**
 * Shared frame for every tooltip here: an arrow over a surface, each placed by its own horizontal
 * alignment.
 */
@Composable
fun Tooltip(
    content: @Composable () -> Unit,
    visible: Boolean,
    tooltipAlignment: Alignment.Horizontal,
    arrowAlignment: Alignment.Horizontal,
    onTooltipClicked: () -> Unit,
) {
    // Tracks whether the tooltip is still shown; it hides once clicked
    val showWindow = remember(visible) {
        mutableStateOf(visible)
    }
    // showWindow follows visible; once clicked it stays hidden until visible changes.
    if (!showWindow.value) return
    // zIndex 1 draws the tooltip over its siblings, and the full width lets the alignments place
    // the arrow and surface across it.
    Column(
        modifier = Modifier
            .semantics {
                // Grouping keeps screen readers from interleaving the arrow, surface and content
                // with neighbouring elements.
                isTraversalGroup = true
            }
            .zIndex(1f)
            .fillMaxWidth()
    ) {
        // Arrow pointing to the anchor
        Box(
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .size(16.dp, 8.dp)
                .clip(TooltipArrowShape)
                .background(colorResource(id = R.color.white))
                .align(arrowAlignment)
        )
        // The surface has 2dp of side padding against the arrow's 24dp, so with End alignment the
        // arrow sits inward from the surface's corner.
        Box(
            modifier = Modifier
                .padding(horizontal = 2.dp)
                .align(tooltipAlignment)
        ) {
            // The surface is at least 200 by 20 dp and white like the arrow, so the two read as
            // one shape.
            Surface(
                modifier = Modifier
                    .defaultMinSize(200.dp, 20.dp)
                    .clickable {
                        // Hiding locally before notifying means the tooltip disappears even if the
                        // caller never changes visible.
                        showWindow.value = false
                        onTooltipClicked.invoke()
                    },
                shape = RoundedCornerShape(8.dp),
                color = colorResource(id = R.color.white),
            ) {
                // Content is drawn inside the clickable surface, so any tap on it that no inner
                // click takes closes the tooltip.
                content.invoke()
            }
        }
    }
}

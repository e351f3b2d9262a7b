/*
 * Renders an article's publish metadata as a padded column of two text lines. The first line is
 * built either from the media source resources or from the title plus author. The second is built
 * from the subtitle plus date, and both lines use publishInfoTextStyleDefault.
 */
package app.article.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import com.kubus.module.network.model.UitAndereMedia
import app.ui.fonts.JeEngRegular
import icons.IconText
import media.UitAndereMediaResources
import richtext.HyperlinkText

@Composable
fun PublishInfo(title: String?, subtitle: String?, extra: String?, date: String?, author: String?, media: UitAndereMedia?) {
    // Both strings are vars because the branches below append to or replace them, and a null title
    // or subtitle starts out as an empty string.
    var brandString = title ?: ""
    var publishString = subtitle ?: ""
    val padding = 15.dp
    val modifier = Modifier
        .padding(start = padding, end = padding, top = 2.dp)

    Column(modifier = modifier) {
        when {
            // When media is given, the author is ignored. The resolved name replaces the title
            // only if resourcesFor returns a non-null second value; otherwise the title is kept.
            media != null -> {
                val mediaIconData = UitAndereMediaResources.resourcesFor(media.source)
                val mediaName = mediaIconData?.second
                if (mediaName != null) brandString = stringResource(mediaName)
                IconText(brandString, mediaIconData?.first)
            }
            else -> {
                // For example, title "T" with author "A" yields "T", then the far_publish_date_by
                // text, then " A". A null or empty author leaves the title unchanged.
                if (!author.isNullOrEmpty()) {
                    brandString += stringResource(R.string.far_publish_date_by)
                    brandString += " $author"
                }
                HyperlinkText(text = brandString, style = publishInfoTextStyleDefault(), iconTint = colorResource(R.color.text_color_primary), iconTintAlpha = colorResource(R.color.publish_info_icon_tint_alpha), onHyperLinkClicked = {})
            }
        }
        // With subtitle "S" and date "D" this gives "S", then the far_publish_date_at text, then
        // ": D". Without a date the line may be empty, yet it is still rendered.
        if (!date.isNullOrEmpty()) publishString += stringResource(R.string.far_publish_date_at) + ": " + date + ""
        val desc = stringResource(R.string.acc_date, *arrayOf<Any>())
        // Keying remember on desc keeps the same lambda across recompositions until the text
        // changes. The merging semantics modifier then presents the line to accessibility services
        // with the acc_date description.
        val semantics = remember(desc) { { semanticProperties: SemanticsPropertyReceiver -> semanticProperties.contentDescription = desc } }
        HyperlinkText(Modifier.semantics(true, semantics), text = publishString, style = publishInfoTextStyleDefault(), iconTint = colorResource(R.color.text_color_primary), onHyperLinkClicked = {})
    }
}

/**
 * Shared meta style for both lines: text_color_meta, 14 sp on 19 sp line height, in the
 * JeEngRegular family.
 */
@Composable
private fun publishInfoTextStyleDefault() = TextStyle(
    color = colorResource(R.color.text_color_meta),
    fontSize = 14.sp,
    fontFamily = FontFamily(JeEngRegular()),
    lineHeight = 19.sp
)

package app.article.components

import android.text.Html
import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import app.R
import coil.compose.AsyncImage
import com.kubus.module.network.model.AuthorInfo
import nl.garnolin.mcdpg.amalia.common.compose.embedwrapper.viewcache.MCDPGEmbedViewPool
import richtext.HyperlinkText
import surface.ArticleSurface

/** A picture of an article with its caption and credit; a tap calls [onClick]. */
@Composable
fun articlePicture(imageUrl: String, imageCaption: String?, imageCredit: String?, theme: ArticleTheme, onClick: () -> Unit) {
    val textColor = if (theme == ArticleTheme.Collections) Color.White else colorResource(R.color.text_color_secondary)
    Column(Modifier.padding(horizontal = 15.dp)) {
        AsyncImage(
            model = imageUrl,
            contentDescription = imageCaption,
            modifier = Modifier.fillMaxWidth().aspectRatio(3f / 2f).clickable(onClick = onClick),
            placeholder = ColorPainter(colorResource(R.color.image_placeholder)),
            error = ColorPainter(colorResource(R.color.image_placeholder)),
            contentScale = ContentScale.Crop,
        )
        listOfNotNull(imageCaption, imageCredit).forEach { Text(it, color = textColor, fontSize = 13.sp) }
    }
}

/** A collection's header: its picture with the disclaimer and the title over it. */
@Composable
fun CollectionHeader(url: String, disclaimer: String?, title: String?) {
    Box(contentAlignment = Alignment.BottomCenter) {
        AsyncImage(url, null, Modifier.fillMaxWidth().aspectRatio(3f / 4f), contentScale = ContentScale.Crop,
            placeholder = ColorPainter(colorResource(R.color.image_placeholder)), error = ColorPainter(colorResource(R.color.image_placeholder)))
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            disclaimer?.let { Text(it, color = Color.White, fontSize = 13.sp) }
            title?.let { Title(it, ArticleTheme.Collections) }
        }
    }
}

/** The text of a snippet with the medium it comes from. */
@Composable
fun snippetText(text: String?, media: String?, onLinkClicked: (String) -> Unit) {
    Column {
        media?.let { Text(it, fontWeight = FontWeight.Bold) }
        text?.let { HyperlinkText(text = it, style = TextStyle(fontSize = 16.sp), iconTint = colorResource(R.color.link_default), onHyperLinkClicked = onLinkClicked) }
    }
}

/** A social media post embedded by its markup, shown as its text. */
@Composable
fun embedSnippet(socialSnippetMarkup: String?, embedViewPool: MCDPGEmbedViewPool) {
    ArticleSurface { Text(Html.fromHtml(socialSnippetMarkup.orEmpty(), Html.FROM_HTML_MODE_LEGACY).toString().trim()) }
}

/** An embedded web page, shown as its title (or address); a tap opens the address. */
@Composable
fun embedView(title: String?, url: String, onLinkClicked: (String?) -> Unit) {
    ArticleSurface {
        Text(title ?: url, Modifier.clickable { onLinkClicked(url) }, textDecoration = TextDecoration.Underline)
    }
}

/** The author of an article with a few words about them. */
@Composable
fun authorInfo(authorInfo: AuthorInfo, theme: ArticleTheme) {
    val color = if (theme == ArticleTheme.Collections) Color.White else colorResource(R.color.text_color_primary)
    Column(Modifier.padding(horizontal = 15.dp)) {
        authorInfo.name?.let { Text(it, color = color, fontWeight = FontWeight.Bold) }
        authorInfo.description?.let { Text(it, color = color) }
    }
}

/** How an article is shared: the system's share sheet, with the article's link. */
enum class ShareOption { SHARE_SHEET }

@Composable
fun ShareButtons(shareOnClick: (option: ShareOption) -> Unit) {
    TextButton(onClick = { shareOnClick(ShareOption.SHARE_SHEET) }) { Text(stringResource(R.string.share_article)) }
}

/** A score out of [maxScore] in stars, with its label. */
@Composable
fun rating(score: Int, maxScore: Int, label: String?) {
    Row(Modifier.padding(horizontal = 15.dp)) {
        Text("★".repeat(score.coerceIn(0, maxScore)) + "☆".repeat((maxScore - score).coerceAtLeast(0)) + (label?.let { " $it" } ?: ""))
    }
}

/** The summary of a match in a live feed. */
@Composable
fun liveFeedMatchSummary(matchSummary: String?) {
    matchSummary?.let { ArticleSurface { Text(it) } }
}

/**
 * The button that reads the article aloud; until the article audio part joins the app, its
 * disclaimer and the feedback button.
 */
@Composable
fun ttsButton(
    disclaimer: String?,
    articleSource: String,
    speechStartTime: Long?,
    speechEndTime: Long?,
    alignedWithAd: Boolean,
    onTtsFeedback: () -> Unit,
) {
    Column(Modifier.padding(horizontal = 15.dp)) {
        disclaimer?.let { Text(it, fontSize = 13.sp) }
        TextButton(onClick = onTtsFeedback) { Text(stringResource(R.string.tts_feedback)) }
    }
}

/** The paywall's own view, shown in the article. */
@Composable
fun PaywallView(view: View) {
    AndroidView(factory = { view })
}

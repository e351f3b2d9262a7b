package twitter

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import app.article.components.embedView

/** A tweet or a timeline, shown as its title and a link to it. */
@Composable
fun twitterEmbed(
    tweetTitle: String? = null,
    tweetUrl: String? = null,
    timelineDescription: String? = null,
    timelineTitle: String? = null,
    timelineUrl: String? = null,
    onLinkClicked: (String) -> Unit,
) {
    Column {
        (tweetUrl ?: timelineUrl)?.let { url -> embedView(tweetTitle ?: timelineTitle ?: timelineDescription, url) { it?.let(onLinkClicked) } }
    }
}

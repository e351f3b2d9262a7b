package feed

import androidx.compose.runtime.Composable
import app.article.components.embedView
import nl.garnolin.mcdpg.amalia.common.compose.embedwrapper.viewcache.MCDPGEmbedViewPool

/** A social feed embed, shown as its description and a link to the feed. */
@Composable
fun feedSnippet(feedDescription: String?, feedUrl: String?, embedViewPool: MCDPGEmbedViewPool) {
    feedUrl?.let { embedView(feedDescription, it) {} }
}

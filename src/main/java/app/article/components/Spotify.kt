/*
 * Shows an embed for the given URL inside a padded box, passing any link click back to the caller
 * through embedView.
 */
package app.article.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun spotifyEmbed(embedUrl: String, onLinkClicked: (url: String?) -> Unit) {
    Box(
        modifier = Modifier.padding(horizontal = 15.dp, vertical = 2.dp)
    ) {
        embedView(null, embedUrl, onLinkClicked)
    }
}

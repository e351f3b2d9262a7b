/*
 * Holds a series' description and shows it as a full-screen, scrollable overlay: a close button,
 * then image, title and description, in the theme's colours.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.overlay

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.LocalPodcastDestinationTheme

/**
 * A series' description, shown over the page.
 */
data class PodcastInfo(val title: String, val description: String?, val imageUrl: String?)

/**
 * The caller decides when the overlay is shown and hides it through `onClose`.
 */
@Composable
fun PodcastInfoOverlay(info: PodcastInfo, onClose: () -> Unit) {
    /**
     * The theme supplies the overlay's background, text colours and styles.
     */
    val theme = LocalPodcastDestinationTheme.current
    /**
     * `fillMaxSize` covers the page behind it. The padding comes after `verticalScroll`, so it
     * scrolls along with the content.
     */
    Column(Modifier.fillMaxSize().background(theme.colors.background).verticalScroll(rememberScrollState()).padding(10.dp)) {
        // The close button is the first item, so it scrolls out of view with the content.
        IconButton(onClick = onClose) {
            Icon(Icons.Default.Close, provideString(StringKey.Common.ContentDescription.Close), tint = theme.colors.titleText)
        }
        // The image has no size set here, so it takes the size of whatever loads.
        AsyncImage(model = info.imageUrl, contentDescription = null)
        // The title is in the section-title style.
        Text(info.title, style = theme.typography.sectionTitle, color = theme.colors.titleText)
        // A null description shows as empty text rather than leaving out the row.
        Text(info.description.orEmpty(), style = theme.typography.largeBody, color = theme.colors.bodyText)
    }
}

/*
 * Draws the top of a series or episode page. A 220dp-tall background image sits with a 160dp
 * tappable cover image centred over it. Below come the title, an optional subtitle and the
 * caller's `content`, all on the surface colour.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.hero

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import nl.garnolin.mcdpg.amalia.common.compose.preview.previewPlaceholder
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.LocalPodcastDestinationTheme

/**
 * The head of a series' or episode's page: the image over its background, the titles, then
 * [content] (its buttons).
 */
@Composable
fun PodcastHero(
    title: String,
    subtitle: String?,
    imageUrl: String?,
    backgroundImageUrl: String?,
    modifier: Modifier = Modifier,
    onImageClick: () -> Unit = {},
    content: @Composable () -> Unit = {},
) {
    // One theme read supplies the colours and typography for the whole hero.
    val theme = LocalPodcastDestinationTheme.current
    // Children are centred horizontally, with 10dp of space below the whole hero.
    Column(modifier.fillMaxWidth().background(theme.colors.surface).padding(bottom = 10.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // The background image and the cover share one 220dp box; the cover is centred in it.
        Box(Modifier.fillMaxWidth().height(220.dp), contentAlignment = Alignment.Center) {
            // This image fills the box and is cropped to fit; being drawn first, it lies
            // underneath.
            AsyncImage(backgroundImageUrl, null, Modifier.fillMaxWidth().height(220.dp), placeholder = previewPlaceholder(), error = previewPlaceholder(), contentScale = ContentScale.Crop)
            // Only the cover image responds to taps; by default the click does nothing.
            AsyncImage(imageUrl, null, Modifier.size(160.dp).clickable(onClick = onImageClick), placeholder = previewPlaceholder(), error = previewPlaceholder(), contentScale = ContentScale.Crop)
        }
        // The title, subtitle and content share a 15dp side inset.
        Column(Modifier.padding(horizontal = 15.dp, vertical = 10.dp)) {
            // The title uses the theme's section-title style.
            Text(title, style = theme.typography.sectionTitle, color = theme.colors.titleText)
            // With no subtitle, no text row is added at all.
            subtitle?.let { Text(it, style = theme.typography.smallBody, color = theme.colors.bodyText) }
            // The caller's buttons come after the titles, inside the same padded column.
            content()
        }
    }
}

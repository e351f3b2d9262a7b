/*
 * Draws a highlighted series as a fixed-width card: a square cover, then a padded title and an
 * optional subtitle on the surface colour. A fake highlight section lets previews render a
 * carousel of these cards without real data.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.highlight

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import nl.garnolin.mcdpg.amalia.common.compose.preview.previewPlaceholder
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.home.AmaliaPodcastDestinationHighlight
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.home.AmaliaPodcastDestinationHomePageSection
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.PodcastHomeDefaults
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.LocalPodcastDestinationTheme

/**
 * A highlighted series: its cover on the surface, its title and what the editors say of it.
 */
@Composable
fun PodcastHighlightTile(highlight: AmaliaPodcastDestinationHighlight, onClick: () -> Unit, modifier: Modifier = Modifier) {
    val theme = LocalPodcastDestinationTheme.current
    // The width is fixed by PodcastHomeDefaults, not by the caller's row, so the cards in a
    // carousel all line up; the background and the click both cover the whole card.
    Column(modifier.width(PodcastHomeDefaults.highlightWidth).background(theme.colors.surface).clickable(onClick = onClick)) {
        // The cover is as tall as the card is wide; previewPlaceholder() shows while loading and
        // on failure.
        AsyncImage(highlight.imageUrl, null, Modifier.fillMaxWidth().aspectRatio(1f), placeholder = previewPlaceholder(), error = previewPlaceholder(), contentScale = ContentScale.Crop)
        // Only the texts are inset by 6dp; the image runs to the card's edges.
        Column(Modifier.padding(6.dp)) {
            Text(highlight.title, style = theme.typography.tileTitle, color = theme.colors.titleText, maxLines = 2, overflow = TextOverflow.Ellipsis)
            // The subtitle may take three lines, one more than the title, before it is cut off.
            highlight.subtitle?.let { Text(it, style = theme.typography.smallBody, color = theme.colors.bodyText, maxLines = 3, overflow = TextOverflow.Ellipsis) }
        }
    }
}

/**
 * Four highlights built from their index 0 to 3, so each has a different id and title and all
 * share one subtitle.
 */
internal fun getFakeCarouselHighlightSection() = AmaliaPodcastDestinationHomePageSection.HighlightList(
    "Luistertips",
    List(4) { AmaliaPodcastDestinationHighlight("$it", "Serie $it", "Elke week nieuw", "") },
)

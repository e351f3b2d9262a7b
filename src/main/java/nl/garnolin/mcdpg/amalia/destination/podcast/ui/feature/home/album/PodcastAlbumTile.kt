/*
 * Draws one album: a square cover cropped to the tile's width, its title on up to two lines, and a
 * one-line subtitle when there is one. The whole column reacts to a tap, and the caller's modifier
 * sets its width, as the album grid does with an equal weight per column.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.album

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import coil.compose.AsyncImage
import nl.garnolin.mcdpg.amalia.common.compose.preview.previewPlaceholder
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.home.AmaliaPodcastDestinationAlbum
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.LocalPodcastDestinationTheme

/**
 * A series' square cover with its title and subtitle.
 */
@Composable
fun PodcastAlbumTile(podcastAlbum: AmaliaPodcastDestinationAlbum, modifier: Modifier = Modifier, onClick: () -> Unit) {
    val theme = LocalPodcastDestinationTheme.current
    // The click sits on the column, so the image and both texts all trigger onClick.
    Column(modifier.clickable(onClick = onClick)) {
        // Width comes from the caller and aspectRatio(1f) makes the height equal to it;
        // previewPlaceholder() is shown both while loading and when loading fails.
        AsyncImage(podcastAlbum.imageUrl, null, Modifier.fillMaxWidth().aspectRatio(1f), placeholder = previewPlaceholder(), error = previewPlaceholder(), contentScale = ContentScale.Crop)
        Text(podcastAlbum.title, style = theme.typography.tileTitle, color = theme.colors.titleText, maxLines = 2, overflow = TextOverflow.Ellipsis)
        // No subtitle means no second text at all, so tiles without one are shorter.
        podcastAlbum.subtitle?.let { Text(it, style = theme.typography.smallBody, color = theme.colors.bodyText, maxLines = 1) }
    }
}

/*
 * Adds one album section to a lazy list as a single item: an optional title above a horizontally
 * scrolling row of fixed-width album tiles. A click on a tile is sent to onEvent as an AlbumClick
 * carrying the album, its position in the row and the section index given by the caller. The
 * showAsSkeleton flag is passed to both the title and every tile. A preview composable renders
 * inside the preview root for a chosen theme.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.album

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.home.AmaliaPodcastDestinationHomePageSection
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.common.skeleton
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.PodcastHomeAction
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.PodcastHomeDefaults
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.common.SectionTitle
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview.PodcastDestinationPreviewRoot
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.MCDPGPodcastDestinationThemeType

/**
 * As an extension on LazyListScope, this must be called inside a lazy list's content block. The
 * whole section adds exactly one item, so the caller must supply sectionIndex, for example by
 * counting sections as it emits them.
 */
fun LazyListScope.PodcastAlbumCarousel(
    section: AmaliaPodcastDestinationHomePageSection.AlbumList,
    sectionIndex: Int,
    itemSpacing: Dp,
    horizontalPadding: Dp,
    onEvent: (PodcastHomeAction) -> Unit,
    showAsSkeleton: Boolean = false
) {
    item {
        // A null title draws no heading, but the row is still shown.
        section.title?.let {
            SectionTitle(
                title = it,
                showAsSkeleton = showAsSkeleton,
                modifier = Modifier.padding(horizontal = horizontalPadding)
            )
        }
        // The padding goes in contentPadding rather than in a modifier, so tiles scroll out to the
        // row's edges while the first and last tiles stay inset at rest.
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(
                horizontal = horizontalPadding,
            ),
            horizontalArrangement = Arrangement.spacedBy(itemSpacing)
        ) {
            // itemIndex is the zero-based position within section.items and is reported as
            // index, beside sectionIndex. An empty items list
            // gives an empty row, but the title is still drawn.
            itemsIndexed(
                items = section.items,
            ) { itemIndex, album ->
                PodcastAlbumTile(
                    podcastAlbum = album,
                    modifier = Modifier
                        .skeleton(showAsSkeleton = showAsSkeleton)
                        .width(PodcastHomeDefaults.albumWidth),
                    onClick = {
                        onEvent(
                            PodcastHomeAction.AlbumClick(
                                album = album,
                                index = itemIndex,
                                sectionIndex = sectionIndex
                            )
                        )
                    }
                )
            }
        }
    }
}

@Composable
fun PreviewPodcastAlbumCarousel(
    themeType: MCDPGPodcastDestinationThemeType,
) {
    // The theme type is handed straight to the preview root.
    PodcastDestinationPreviewRoot(themeType) {
    }
}

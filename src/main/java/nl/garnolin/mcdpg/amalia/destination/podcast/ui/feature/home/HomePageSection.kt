/*
 * Adds one home-page section to a lazy list. The section's kind picks the carousel or bookmark or
 * bundle composable, each given the shared spacing, padding, the section's index and the action
 * callback. The album grid is built here instead: a title item followed by one row item per chunk
 * of albums. Every section, of any kind, ends with a spacer item.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.home.AmaliaPodcastDestinationHomePageSection
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.favourites.FavouritesParameters
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.album.PodcastAlbumCarousel
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.album.PodcastAlbumTile
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.audiobundle.AudioBundleSection
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.bookmark.PodcastBookmarksSection
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.common.SectionTitle
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.continuelistening.PodcastContinueListeningCarousel
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.episode.PodcastEpisodeCarousel
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.highlight.PodcastHighlightCarousel

/**
 * Adds a home section, [index] on the page, with the carousel of its kind; a grid of albums in
 * rows of [columnCount]. The favourites have no section of their own in this version.
 */
@Suppress("UNUSED_PARAMETER")
internal fun LazyListScope.HomePageSection(
    section: AmaliaPodcastDestinationHomePageSection,
    favouritesParameters: FavouritesParameters,
    columnCount: Int,
    index: Int,
    isBookmarkingEnabled: Boolean,
    isFavouritesEnabled: Boolean,
    onAction: (PodcastHomeAction) -> Unit,
) {
    // Both come from PodcastHomeDefaults, so every kind of section lines up with the same gaps and
    // edges.
    val spacing = PodcastHomeDefaults.itemSpacing
    val padding = PodcastHomeDefaults.horizontalPadding
    // The when covers each section kind, so a new kind in the sealed model must be handled here
    // before this compiles.
    when (section) {
        is AmaliaPodcastDestinationHomePageSection.AlbumList -> PodcastAlbumCarousel(section, index, spacing, padding, onAction)
        is AmaliaPodcastDestinationHomePageSection.AlbumGrid -> {
            // A section without a title still gets a title item, with empty text.
            item { SectionTitle(section.title.orEmpty(), false, Modifier.padding(horizontal = padding)) }
            // withIndex comes before chunking so each album keeps its position in the whole
            // section, not in its row. With 5 albums and columnCount 2 the rows are [0,1], [2,3]
            // and [4], each its own lazy item. A columnCount of 0 or less makes chunked throw.
            section.items.withIndex().chunked(columnCount).forEach { row ->
                item {
                    // padding(padding) pads every side of the row, so rows are also spaced
                    // vertically by twice that value.
                    Row(Modifier.fillMaxWidth().padding(padding), horizontalArrangement = Arrangement.spacedBy(spacing)) {
                        row.forEach { (itemIndex, album) ->
                            PodcastAlbumTile(album, Modifier.weight(1f)) { onAction(PodcastHomeAction.AlbumClick(album, itemIndex, index)) }
                        }
                        // Fills a short last row with empty weighted slots so its tiles keep the
                        // width of a full row; with 5 albums in 2 columns, the last row holds one
                        // tile and one spacer.
                        repeat(columnCount - row.size) { Spacer(Modifier.weight(1f)) }
                    }
                }
            }
        }
        is AmaliaPodcastDestinationHomePageSection.HighlightList -> PodcastHighlightCarousel(section, index, spacing, padding, onAction)
        is AmaliaPodcastDestinationHomePageSection.EpisodeList ->
            PodcastEpisodeCarousel(section, index, spacing, padding, isBookmarkingEnabled, onAction)
        is AmaliaPodcastDestinationHomePageSection.ContinueListening ->
            PodcastContinueListeningCarousel(section, index, spacing, padding, isBookmarkingEnabled, onAction)
        is AmaliaPodcastDestinationHomePageSection.Bookmarks ->
            PodcastBookmarksSection(section, index, spacing, padding, isBookmarkingEnabled, onAction, showAsSkeleton = false)
        is AmaliaPodcastDestinationHomePageSection.AudioBundle -> AudioBundleSection(section, index, spacing, padding, onAction, showAsSkeleton = false)
    }
    // Added after the when, so the gap follows every section whatever its kind.
    item { Spacer(Modifier.height(PodcastHomeDefaults.sectionSpacing)) }
}

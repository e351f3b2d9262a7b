/*
 * Holds two composable lambdas: one draws PodcastBookmarksEmptyTile as a lazy-list item, the other
 * draws PodcastBookmarksCarousel filled with mock bookmark items.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.bookmark

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.PodcastHomeMockData

/**
 * The LazyItemScope receiver means it must be invoked from lazy-list item content.
 */
internal val carouselEmptyTileItemLambda: @Composable LazyItemScope.() -> Unit = @Composable {
    PodcastBookmarksEmptyTile()
}

internal val carouselPreviewLambda: @Composable () -> Unit = @Composable {
    PodcastBookmarksCarousel(
        PodcastHomeMockData.bookmarks.items,
        1,
        10.dp,
        10.dp,
        true,
        false,
        {},
    )
}

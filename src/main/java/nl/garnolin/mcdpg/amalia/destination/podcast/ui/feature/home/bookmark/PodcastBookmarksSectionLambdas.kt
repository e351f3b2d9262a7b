/*
 * Holds two composable lambdas that each place PodcastBookmarksSection inside a LazyColumn,
 * passing identical positional arguments except for the bookmarks data.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.bookmark

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.PodcastHomeMockData

internal val sectionPreviewLambda: @Composable () -> Unit = @Composable {
    LazyColumn {
        // with(this@LazyColumn) names the LazyColumn content receiver explicitly, so the section
        // call runs against that list scope.
        with(this@LazyColumn) {
            PodcastBookmarksSection(
                PodcastHomeMockData.bookmarks,
                1,
                10.dp,
                10.dp,
                true,
                {},
                false,
            )
        }
    }
}

internal val emptySectionPreviewLambda: @Composable () -> Unit = @Composable {
    LazyColumn {
        with(this@LazyColumn) {
            // copy keeps the other fields of the mock bookmarks and swaps items for an empty list.
            PodcastBookmarksSection(
                PodcastHomeMockData.bookmarks.copy(items = emptyList()),
                1,
                10.dp,
                10.dp,
                true,
                {},
                false,
            )
        }
    }
}

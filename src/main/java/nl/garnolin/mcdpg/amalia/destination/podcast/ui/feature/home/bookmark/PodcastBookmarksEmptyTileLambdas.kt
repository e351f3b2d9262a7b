/*
 * Holds two separate composable lambdas that both render PodcastBookmarksEmptyTile with no
 * arguments; their content is identical.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.bookmark

import androidx.compose.runtime.Composable

internal val emptyTilePreviewLambda1: @Composable () -> Unit = @Composable {
    PodcastBookmarksEmptyTile()
}

internal val emptyTilePreviewLambda2: @Composable () -> Unit = @Composable {
    PodcastBookmarksEmptyTile()
}

/*
 * Holds a reusable composable lambda that renders PreviewPodcastBookmarksEmptyTile with no
 * arguments.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.bookmark

import androidx.compose.runtime.Composable

internal val previewEmptyTileLambda: @Composable () -> Unit = @Composable {
    PreviewPodcastBookmarksEmptyTile()
}

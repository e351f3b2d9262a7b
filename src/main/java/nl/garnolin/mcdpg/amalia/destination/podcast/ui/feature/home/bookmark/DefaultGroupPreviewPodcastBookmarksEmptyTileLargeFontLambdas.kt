/*
 * Holds one composable lambda, stored once as a value, that renders
 * PreviewPodcastBookmarksEmptyTileLargeFont.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.bookmark

import androidx.compose.runtime.Composable

internal val previewEmptyTileLargeFontLambda: @Composable () -> Unit = @Composable {
    PreviewPodcastBookmarksEmptyTileLargeFont()
}

/*
 * Holds a composable lambda that renders PodcastBookmarksButton with a no-op callback.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.bookmark

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.LocalPodcastDestinationTheme

internal val bookmarksButtonPreviewLambda: @Composable () -> Unit = @Composable {
    // The background colour comes from LocalPodcastDestinationTheme.current, so it follows
    // whichever theme an enclosing provider supplies.
    PodcastBookmarksButton({}, Modifier.background(LocalPodcastDestinationTheme.current.colors.background))
}

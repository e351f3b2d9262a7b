/*
 * Holds one stored composable lambda that previews the continue-listening carousel in its skeleton
 * state. It uses mock section data at index 0, 10 dp spacing and padding, and an action handler
 * that ignores every action.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.continuelistening

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.PodcastHomeMockData

internal object ComposableSingletonsPodcastContinueListeningCarouselKt {
  val lambda1: @Composable () -> Unit = {
    LazyColumn {
      PodcastContinueListeningCarousel(
      	section = PodcastHomeMockData.continueListening,
      	sectionIndex = 0,
      	itemSpacing = 10.0.dp,
      	horizontalPadding = 10.0.dp,
      	isBookmarkingEnabled = true,
      	showAsSkeleton = true,
      	onAction = {
      	}
      )
    }
  }
}

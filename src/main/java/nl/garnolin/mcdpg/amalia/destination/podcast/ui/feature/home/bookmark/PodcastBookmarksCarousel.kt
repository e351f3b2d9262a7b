/*
 * Shows bookmarked podcast episodes as a horizontally scrolling row of episode tiles, or a
 * centered hint when there are none. Each tile's menu actions come from getHomeActions with
 * bookmarking-only set, and every click is forwarded to onAction as a PodcastHomeAction. That
 * action carries the tile's position in the row and the caller's sectionIndex. A preview
 * composable renders the empty state inside a themed preview root.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.bookmark

import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.common.AmaliaPodcastDestinationEpisode
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.common.skeleton
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.ext.futureEpisodes
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.episode.PodcastEpisodeTile
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.episode.getHomeActions
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.PodcastHomeAction
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.PodcastHomeDefaults
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview.PodcastDestinationPreviewRoot
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.MCDPGPodcastDestinationThemeType

/**
 * A horizontal carousel of podcast bookmarks.
 *
 * @param episodes The podcast episodes to display in the carousel.
 * @param sectionIndex The index of the bookmarks section.
 * @param itemSpacing The spacing between items in the carousel.
 * @param horizontalPadding The padding on the left and right of the carousel.
 * @param isBookmarkingEnabled Whether bookmarking is enabled.
 * @param showAsSkeleton Whether to show the carousel items as skeletons.
 * @param onAction Callback for the actions triggered on the episodes.
 */
@Composable
public fun PodcastBookmarksCarousel(
    episodes: List<AmaliaPodcastDestinationEpisode>,
    sectionIndex: Int,
    itemSpacing: Dp,
    horizontalPadding: Dp,
    isBookmarkingEnabled: Boolean,
    showAsSkeleton: Boolean,
    onAction: (PodcastHomeAction) -> Unit,
) {
    // Content padding is applied inside the scrolling area, so the first and last tiles start
    // inset by horizontalPadding yet still scroll to the screen edges. The itemSpacing gap goes
    // only between items.
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(itemSpacing),
        contentPadding = PaddingValues(horizontal = horizontalPadding),
    ) {
        // itemIndex is the episode's position in this row, and together with sectionIndex it
        // identifies the tile in click and play actions. For example, the third tile in section 1
        // sends EpisodeClick(2, 1, item).
        itemsIndexed(episodes) { itemIndex, item ->
            val availableActions = item.getHomeActions(
                isBookmarkingEnabled = isBookmarkingEnabled,
                isBookmarkingOnly = true,
                onAction = onAction,
            )

            // Each tile has the fixed episodeWidth and the skeleton modifier, so placeholders keep
            // the real tile size. EpisodePlay takes the item first and the indices last, the
            // reverse of EpisodeClick, and it also passes episodes.futureEpisodes(itemIndex)
            // computed from the full list.
            PodcastEpisodeTile(
                modifier = Modifier
                    .width(PodcastHomeDefaults.episodeWidth)
                    .skeleton(showAsSkeleton = showAsSkeleton),
                episode = item,
                onEpisodeClick = { onAction(PodcastHomeAction.EpisodeClick(itemIndex, sectionIndex, item)) },
                onPlayClick = { onAction(PodcastHomeAction.EpisodePlay(item, episodes.futureEpisodes(itemIndex), itemIndex, sectionIndex)) },
                actions = availableActions,
            )
        }

        // The hint is added as a row item, so it keeps the row's content padding. It depends only
        // on the list being empty, so it also shows when showAsSkeleton is true.
        if (episodes.isEmpty()) {
            item {
                Text(
                    modifier = Modifier
                        .fillMaxWidth(),
                    text = "Navigate to an episode and bookmark it for later.",
                    textAlign = TextAlign.Center,
                    color = Color.Gray,
                )
            }
        }
    }
}

/**
 * Passes an empty list, so the preview shows only the hint text for the given theme.
 */
@Composable
public fun PreviewPodcastBookmarksCarousel(
    themeType: MCDPGPodcastDestinationThemeType,
) {
    PodcastDestinationPreviewRoot(themeType) {
        PodcastBookmarksCarousel(
            episodes = emptyList(),
            sectionIndex = 0,
            itemSpacing = 8.dp,
            horizontalPadding = 16.dp,
            isBookmarkingEnabled = true,
            showAsSkeleton = false,
            onAction = {},
        )
    }
}

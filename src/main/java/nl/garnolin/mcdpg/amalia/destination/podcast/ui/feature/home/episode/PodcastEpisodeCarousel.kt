/*
 * Adds an episode-list section to a lazy list as a single item: an optional title above a
 * horizontally scrolling row of episode tiles. Every tile reports its clicks, play presses and
 * extra actions through the one onAction callback. Click and play events carry the tile's index
 * and the caller's sectionIndex, so the handler can tell which tile in which section raised them.
 * The showAsSkeleton flag is passed to both the title and every tile's modifier.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.episode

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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.home.AmaliaPodcastDestinationHomePageSection
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.common.skeleton
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.ext.futureEpisodes
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.episode.PodcastEpisodeTile
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.episode.getHomeActions
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.PodcastHomeAction
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.PodcastHomeDefaults
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.common.SectionTitle
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview.PodcastDestinationPreviewRoot
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.MCDPGPodcastDestinationThemeType

fun LazyListScope.PodcastEpisodeCarousel(
    section: AmaliaPodcastDestinationHomePageSection.EpisodeList,
    sectionIndex: Int,
    // Presentation
    itemSpacing: Dp,
    horizontalPadding: Dp,
    isBookmarkingEnabled: Boolean,
    onAction: (PodcastHomeAction) -> Unit,
    showAsSkeleton: Boolean = false,
) {
    // The whole section is one item of the outer list, so the title and the row scroll vertically
    // together, while the inner row composes its tiles lazily as they scroll horizontally.
    item {
        // When the title is null no header is composed and the row sits at the top of the item.
        section.title?.let { title ->
            SectionTitle(
                title = title,
                showAsSkeleton = showAsSkeleton,
                modifier = Modifier.padding(horizontal = horizontalPadding),
            )
        }

        // Using contentPadding instead of a padding modifier keeps the first and last tiles inset
        // by horizontalPadding while the scrolling content still reaches the row's edges.
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = horizontalPadding),
            horizontalArrangement = Arrangement.spacedBy(itemSpacing),
        ) {
            // index is the tile's position within section.items, so the third tile reports 2.
            itemsIndexed(section.items) { index, episode ->
                val actions = episode.getHomeActions(isBookmarkingEnabled, onAction = onAction)
                // Every tile gets the same fixed width from PodcastHomeDefaults, whether or not it
                // is shown as a skeleton.
                val skeletonModifier = Modifier
                    .width(PodcastHomeDefaults.episodeWidth)
                    .skeleton(showAsSkeleton = showAsSkeleton)

                // A play press sends the episode along with section.items.futureEpisodes(index) as
                // its queue, computed when the press happens. A plain click sends only the episode
                // and its position.
                PodcastEpisodeTile(
                    episode = episode,
                    onEpisodeClick = {
                        onAction(
                            PodcastHomeAction.EpisodeClick(
                                index = index,
                                sectionIndex = sectionIndex,
                                episode = episode,
                            ),
                        )
                    },
                    onPlayClick = {
                        val futureEpisodes = section.items.futureEpisodes(index)
                        onAction(
                            PodcastHomeAction.EpisodePlay(
                                episode = episode,
                                queuedEpisodes = futureEpisodes,
                                index = index,
                                sectionIndex = sectionIndex,
                            ),
                        )
                    },
                    actions = actions,
                    modifier = skeletonModifier,
                )
            }
        }
    }
}

@Preview
@Composable
fun PreviewPodcastEpisodeCarousel(
    themeType: MCDPGPodcastDestinationThemeType,
) {
    PodcastDestinationPreviewRoot(
        themeType = themeType,
    ) {
    }
}

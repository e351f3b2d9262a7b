/*
 * Renders a home-page "continue listening" section inside a vertical lazy list as an optional
 * title above a horizontally scrolling row of episode tiles. Every tile click, play press and tile
 * action is turned into a PodcastHomeAction and sent to the single onAction callback, so the
 * caller owns all navigation and playback. Each action carries the tile's position and the
 * section's position. A preview composable hosts the carousel in a LazyColumn with placeholder
 * data.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.continuelistening

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.home.AmaliaPodcastDestinationHomePageSection
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.common.skeleton
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.episode.PodcastEpisodeTile
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.episode.getHomeActions
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.PodcastHomeAction
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.PodcastHomeDefaults
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.common.SectionTitle
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.ext.futureEpisodes
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview.PodcastDestinationPreviewRoot
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview.PodcastPlaceholder
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.MCDPGPodcastDestinationThemeType
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.PodcastDestinationTheme

/**
 * Adds exactly one item to the receiving list, so it can only be called from inside a LazyColumn
 * or LazyRow content block. sectionIndex is not used for layout; it is only copied into the
 * emitted actions so the caller can tell sections apart.
 */
internal fun LazyListScope.PodcastContinueListeningCarousel(
    section: AmaliaPodcastDestinationHomePageSection.ContinueListening,
    sectionIndex: Int,
    itemSpacing: Dp,
    horizontalPadding: Dp,
    isBookmarkingEnabled: Boolean,
    onAction: (PodcastHomeAction) -> Unit,
    showAsSkeleton: Boolean = false,
) {
    // The title and the row share one item, so they scroll vertically together while the row
    // scrolls horizontally on its own.
    item {
        // A null title drops the heading, but the row is still shown.
        section.title?.let {
            SectionTitle(
                title = it,
                showAsSkeleton = showAsSkeleton,
                modifier = Modifier.padding(horizontal = horizontalPadding),
            )
        }

        // Padding goes in contentPadding rather than on the modifier, so the first and last tiles
        // start inset but tiles can scroll fully to the screen edges.
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = horizontalPadding),
            horizontalArrangement = Arrangement.spacedBy(itemSpacing),
        ) {
            // index is the tile's position within section.items. For example, tapping the third
            // tile emits index 2 together with the given sectionIndex.
            itemsIndexed(items = section.items) { index, episode ->
                PodcastEpisodeTile(
                    modifier = Modifier
                        .width(PodcastHomeDefaults.episodeWidth)
                        .skeleton(showAsSkeleton = showAsSkeleton),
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
                        // queue only the episodes after this one
                        val upNext = section.items.futureEpisodes(index)
                        onAction(
                            PodcastHomeAction.EpisodePlay(
                                episode = episode,
                                queuedEpisodes = upNext,
                                index = index,
                                sectionIndex = sectionIndex,
                            ),
                        )
                    },
                    actions = episode.getHomeActions(
                         isBookmarkingEnabled = isBookmarkingEnabled ,
                        isContinueListeningTile = true ,
                        onAction = onAction,
                     ),
                )
            }
        }
    }
}

/**
 * Shows the carousel with mock data for a given theme; showAsSkeleton keeps its default of false
 * and actions are ignored.
 */
@Composable
fun PreviewPodcastContinueListeningCarousel(themeType: MCDPGPodcastDestinationThemeType) {
    PodcastDestinationPreviewRoot(themeType = themeType) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(PodcastDestinationTheme.colors.background),
        ) {
            // A LazyColumn is needed because the carousel is a LazyListScope extension and cannot
            // be called from a plain Column.
            LazyColumn {
                PodcastContinueListeningCarousel(
                    section = PodcastPlaceholder.mockContinueListeningSection,
                    sectionIndex = 0,
                    itemSpacing = PodcastHomeDefaults.itemSpacing,
                    horizontalPadding = PodcastHomeDefaults.horizontalPadding,
                    isBookmarkingEnabled = true,
                    onAction = {},
                )
            }
        }
    }
}

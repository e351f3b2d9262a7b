/*
 * Adds a bookmarks block to a lazy list as a single list item: a section title, an "open
 * bookmarks" button when there are enough episodes, and a carousel of the bookmarked episodes.
 * Every user interaction, including the button tap, is reported through the one onAction callback.
 * The two previews render the block inside a LazyColumn, one with sixteen episodes and one with
 * none.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.bookmark

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.home.AmaliaPodcastDestinationHomePageSection
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.PodcastHomeAction
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.common.SectionTitle
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview.PodcastDestinationPreviewRoot
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview.PodcastDestinationPreviewThemeProvider
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.MCDPGPodcastDestinationThemeType

/**
 * This is a LazyListScope extension rather than a composable, so it must be called from a lazy
 * list's content builder, as both previews do.
 */
internal fun LazyListScope.PodcastBookmarksSection(
    section: AmaliaPodcastDestinationHomePageSection.Bookmarks,
    sectionIndex: Int,
    itemSpacing: Dp,
    horizontalPadding: Dp,
    isBookmarkingEnabled: Boolean,
    onAction: (PodcastHomeAction) -> Unit,
    showAsSkeleton: Boolean
) {
    val items = section.items
    // The "open bookmarks" button is only shown when there are more episodes than this
    val minEpisodeCountForOpenBookmarksButton = 3

    // Title and carousel share one item, so the list treats them as a single scrolling unit.
    item {
        // A null title is shown as an empty string, and the skeleton flag is passed on to the
        // title.
        SectionTitle(
            section.title.orEmpty(),
            showAsSkeleton,
            Modifier.padding(horizontal = horizontalPadding),
            {
                // The check is strictly greater: three episodes show no button, while four or more
                // show it.
                if (items.size > minEpisodeCountForOpenBookmarksButton) {
                    PodcastBookmarksButton(
                        { onAction(PodcastHomeAction.OpenBookmarks) },
                        Modifier
                    )
                }
            }
        )

        // The carousel gets the full episode list and the same onAction, so its actions reach the
        // same handler as the button.
        PodcastBookmarksCarousel(
            episodes = items,
            sectionIndex = sectionIndex,
            itemSpacing = itemSpacing,
            horizontalPadding = horizontalPadding,
            isBookmarkingEnabled = isBookmarkingEnabled,
            showAsSkeleton = showAsSkeleton,
            onAction = onAction
        )
    }
}

// region Previews

@Composable
@Preview
fun PreviewPodcastBookmarksSection(
    @PreviewParameter(PodcastDestinationPreviewThemeProvider::class) themeType: MCDPGPodcastDestinationThemeType
) {
    PodcastDestinationPreviewRoot(themeType) {
        LazyColumn {
            // Sixteen items exceed the threshold of three, so this preview shows the button.
            PodcastBookmarksSection(
                section = previewPodcastHomePageBookmarksSection(
                    title = "Preview Title",
                    items = (0..15).map { previewPodcastAudioHomePageItem() }
                ),
                sectionIndex = 0,
                itemSpacing = 8.dp,
                horizontalPadding = 16.dp,
                isBookmarkingEnabled = true,
                onAction = {},
                showAsSkeleton = false
            )
        }
    }
}

@Composable
@Preview
fun PreviewPodcastBookmarksSectionEmpty(
    @PreviewParameter(PodcastDestinationPreviewThemeProvider::class) themeType: MCDPGPodcastDestinationThemeType
) {
    PodcastDestinationPreviewRoot(themeType) {
        LazyColumn {
            // An empty list hides the button and gives the carousel no episodes, while the title
            // is still drawn.
            PodcastBookmarksSection(
                section = previewPodcastHomePageBookmarksSection(
                    title = "Preview Title",
                    items = emptyList()
                ),
                sectionIndex = 0,
                itemSpacing = 8.dp,
                horizontalPadding = 16.dp,
                isBookmarkingEnabled = true,
                onAction = {},
                showAsSkeleton = false
            )
        }
    }
}

// endregion

/*
 * Draws the podcast detail page as a column with a toolbar on top and a pull-to-refresh area
 * filling the rest of the height. Inside it, a lazy list chooses its rows from the ItemsProvider
 * state: an initial load or initial error shows the skeleton, and any other state shows the
 * provider's items, plus a loading row while more are fetched. User events from the sections, the
 * toolbar and the refresh gesture go through onAction, while the back action goes through onBack.
 * A 30dp spacer closes the list in every state, and a preview at the end renders the page with
 * sample data.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import nl.garnolin.mcdpg.amalia.common.compose.preview.DevicePreviews
import nl.garnolin.mcdpg.amalia.destination.common.ui.itemsprovider.ItemsProvider
import nl.garnolin.mcdpg.amalia.destination.common.ui.itemsprovider.items
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.detail.AmaliaPodcastDestinationDetailPageSection
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.favourites.FavouritesParameters
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.detail.component.DetailPageSection
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.detail.component.DetailPageToolbar
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview.PodcastDestinationPreviewRoot
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.LocalPodcastDestinationTheme

/**
 * The opt-in is needed because PullToRefreshBox is marked experimental in Material 3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun DetailPageContent(
    toolbarImage: Int?,
    itemsProvider: ItemsProvider<AmaliaPodcastDestinationDetailPageSection>,
    favouritesParameters: FavouritesParameters,
    shareInfo: AmaliaPodcastDestinationDetailPageSection.ShareInfo?,
    isBookmarkingEnabled: Boolean,
    isRefreshing: Boolean,
    onAction: (PodcastDetailAction) -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier
) {
    val colors = LocalPodcastDestinationTheme.current.colors
    // The state is read once here and used both for the skeleton choice and for the loading-more
    // row below.
    val state = itemsProvider.state
    // Only the initial load (or its failure) shows the skeleton
    val isLoading = when (state) {
        is ItemsProvider.State.ErrorInitial, ItemsProvider.State.LoadingInitial -> true
        is ItemsProvider.State.ErrorMore,
        ItemsProvider.State.LoadingMore,
        ItemsProvider.State.AtEnd,
        ItemsProvider.State.Idle -> false
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(colors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The toolbar sits outside the refresh box, so it stays fixed while the list scrolls or
        // refreshes.
        DetailPageToolbar(
            image = toolbarImage,
            shareInfo = shareInfo,
            onAction = onAction,
            onBack = onBack
        )
        // weight(1f) gives the box all the height the toolbar leaves. The box does not set
        // isRefreshing itself; it only sends Refresh through onAction, and the caller must pass
        // the new flag back in.
        PullToRefreshBox(
            isRefreshing = isRefreshing,
            onRefresh = { onAction(PodcastDetailAction.Refresh) },
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        ) {
            // Rows are spaced 10dp apart and centred horizontally.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // An initial error also lands here, so it shows the skeleton; this list has no
                // separate error row.
                if (isLoading) {
                    DetailPageSkeleton()
                } else {
                    // Each section from the provider is drawn by DetailPageSection with the same
                    // action handler, favourites parameters and bookmarking flag.
                    items(itemsProvider) {
                        DetailPageSection(
                            section = it,
                            onAction = onAction,
                            favouritesParameters = favouritesParameters,
                            isBookmarkingEnabled = isBookmarkingEnabled
                        )
                    }
                    // The footer row appears only while more items load; ErrorMore, AtEnd and Idle
                    // add nothing after the items.
                    if (state == ItemsProvider.State.LoadingMore) {
                        item(
                            content = {
                                LoadingMoreItem()
                            }
                        )
                    }
                }

                // Added after the skeleton or the items alike, so the list always ends with 30dp
                // of space below its last row.
                item(
                    content = { Spacer(Modifier.height(30.dp)) }
                )
            }
        }
    }
}

/**
 * Preview with sample items and favourites, no toolbar image or share info, bookmarking off, not
 * refreshing, and callbacks that do nothing.
 */
@DevicePreviews
@Composable
internal fun PreviewDetailPageContent() {
    PodcastDestinationPreviewRoot {
        DetailPageContent(
            itemsProvider =
                previewItemsProvider(),
            shareInfo = null,
            toolbarImage = null,
            favouritesParameters = previewFavouritesParameters(),
            onAction = {},
            onBack = {},
            isBookmarkingEnabled = false,
            isRefreshing = false
        )
    }
}

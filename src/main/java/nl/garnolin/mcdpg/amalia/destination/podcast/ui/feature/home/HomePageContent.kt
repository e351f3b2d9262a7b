/*
 * Renders the podcast home screen as a toolbar above a pull-to-refresh list of sections, with a
 * skeleton placeholder while the section list is empty. Back presses, the refresh gesture and
 * section interactions all go out as PodcastHomeAction values through one onAction callback, so
 * the caller owns all state changes. The list's scroll position is kept in a remembered state that
 * an outside flow can reset to the top. The preview only renders the preview root with empty
 * content.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import kotlinx.coroutines.flow.Flow
import nl.garnolin.mcdpg.amalia.common.compose.preview.DevicePreviews
import nl.garnolin.mcdpg.amalia.destination.common.ui.component.toolbar.TextToolbar
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.home.AmaliaPodcastDestinationHomePageSection
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.MCDPGDestinationPodcastUiFeature
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.favourites.FavouritesParameters
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.skeleton.HomePageSkeleton
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.local.LocalPodcastDestinationFeatures
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview.PodcastDestinationPreviewRoot
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.LocalPodcastDestinationTheme

/**
 * The opt-in is required because PullToRefreshBox is experimental Material3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun HomePageContent(
    toolbarText: String,
    sections: List<AmaliaPodcastDestinationHomePageSection>,
    favouritesParameters: FavouritesParameters,
    isBookmarkingEnabled: Boolean,
    showBackButton: Boolean,
    columnCount: Int,
    isRefreshing: Boolean,
    scrollToTop: Flow<Unit>,
    onAction: (PodcastHomeAction) -> Unit
) {
    val colors = LocalPodcastDestinationTheme.current.colors
    val features = LocalPodcastDestinationFeatures.current
    val typography = LocalPodcastDestinationTheme.current.typography
    // Favourites availability comes from the feature set in the composition local, not from a
    // parameter, and is handed to every section.
    val isFavouritesEnabled = features.contains(MCDPGDestinationPodcastUiFeature.Favourites)
    val listState = rememberLazyListState()
    // Keyed on Unit, the collection starts once when this enters composition and is not restarted
    // if a different scrollToTop flow is passed later. Each emission jumps to the first item
    // without animation.
    LaunchedEffect(Unit) {
        scrollToTop.collect {
            listState.scrollToItem(0)
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        TextToolbar(
            backgroundColor = colors.toolbarBackground,
            title = toolbarText,
            textColor = colors.toolbarForeground,
            showBackButton = showBackButton,
            textStyle = typography.toolbarText.copy(color = colors.toolbarForeground),
            onBackClick = {
                onAction(PodcastHomeAction.BackPressed)
            }
        )

        PullToRefreshBox(
            isRefreshing = isRefreshing,
            onRefresh = {
                onAction(PodcastHomeAction.Refresh)
            },
            modifier = Modifier
                .fillMaxSize()
                .weight(1f)
        ) {
            LazyColumn(
                modifier = Modifier
                    .background(color = colors.background)
                    .fillMaxWidth(),
                state = listState
            ) {
                // An empty list always shows the skeleton, so there is no separate empty state
                // here.
                if (sections.isEmpty()) {
                    HomePageSkeleton(columnCount)
                } else {
                    // Sections are added inside the list builder in their list order, each with
                    // its position index.
                    sections.forEachIndexed { index, section ->
                        HomePageSection(
                            section = section,
                            favouritesParameters = favouritesParameters,
                            columnCount = columnCount,
                            index = index,
                            isBookmarkingEnabled = isBookmarkingEnabled,
                            isFavouritesEnabled = isFavouritesEnabled,
                            onAction = { action: PodcastHomeAction -> onAction(action) }
                        )
                    }
                }
                // The spacer is added after both branches, so the last content can scroll clear of
                // the system navigation bar.
                item {
                    Spacer(modifier = Modifier.navigationBarsPadding())
                }
            }
        }
    }
}

@DevicePreviews
@Composable
fun PreviewHomePageContent() {
    // HomePageContent itself is not called here.
    PodcastDestinationPreviewRoot { }
}

/*
 * Composes the podcast home screen from a HomeViewModel, which by default is resolved through Koin
 * in the scope from AmaliaKoinScopeProvider. The model's one-off events are collected and routed
 * to the navigation, playback and share lambdas supplied by the caller. Its state (toolbar text,
 * sections, refresh flag, back-button visibility) and its favourite callbacks feed
 * HomePageContent. User actions go back to the model through onAction, and an info overlay is
 * drawn over the content while the model holds podcast info to show.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import kotlinx.coroutines.flow.Flow
import nl.garnolin.mcdpg.amalia.audio.article.data.domain.model.MCDPGArticleAudioMetadata
import nl.garnolin.mcdpg.amalia.common.compose.koin.AmaliaKoinScopeProvider
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.error.ErrorSnackbarLauncher
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.favourites.FavouritesParameters
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.overlay.PodcastInfoOverlay
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.share.ShareRequest
import org.koin.androidx.compose.koinViewModel

@Composable
fun HomePage(
    scrollToTop: Flow<Unit>,
    onBack: () -> Unit,
    onShare: (ShareRequest) -> Unit,
    playEpisode: (episodeId: String, queuedIds: List<String>) -> Unit,
    playArticleAudio: (List<MCDPGArticleAudioMetadata>, startIndex: Int) -> Unit,
    navigateToBookmarks: () -> Unit,
    navigateToEpisode: (episodeId: String) -> Unit,
    navigateToSeries: (seriesId: String) -> Unit,
    model: HomeViewModel = koinViewModel(scope = AmaliaKoinScopeProvider.get())
) {
    // Keyed on Unit, so collection starts once when the page enters composition and stops when it
    // leaves; recompositions do not restart it or add a second collector.
    LaunchedEffect(Unit) {
        model.eventFlow.collect { event ->
            when (event) {
                is PodcastHomeEvent.NavigateBack -> onBack()
                is PodcastHomeEvent.OpenBookmarks -> navigateToBookmarks()
                is PodcastHomeEvent.OpenEpisode -> navigateToEpisode(event.episodeId)
                is PodcastHomeEvent.OpenSeries -> navigateToSeries(event.seriesId)
                is PodcastHomeEvent.PlayPodcastEpisode -> playEpisode(event.episodeId, event.queuedIds)
                is PodcastHomeEvent.PlayArticleAudio -> playArticleAudio(event.items, event.startIndex)
                is PodcastHomeEvent.ShareEpisode -> onShare(event.request)
            }
        }
    }
    val configuration = LocalConfiguration.current
    // Cached per configuration object, so the column count is recomputed only when the
    // configuration changes, such as after a rotation, and not on every recomposition.
    val columnCount = remember(configuration) { model.getColumnCount(configuration) }

    // The model's refresh and onErrorConsumed are passed as function references, so the launcher
    // can call them without holding the model itself.
    ErrorSnackbarLauncher(model.error, onBack, model::refresh, model::onErrorConsumed)

    Box(modifier = Modifier.fillMaxSize()) {
        HomePageContent(
            toolbarText = model.toolbarText,
            sections = model.sections,
            favouritesParameters =
                FavouritesParameters(
                    isFavourite = model::isFavourite,
                    onOpenFavouriteSeries = { favourite -> navigateToSeries(favourite.id) },
                    onToggleFavourite = model::onToggleFavourite
                ),
            isBookmarkingEnabled = model.isBookmarkingEnabled(),
            showBackButton = model.showBackButton,
            columnCount = columnCount,
            isRefreshing = model.isRefreshing,
            scrollToTop = scrollToTop,
            onAction = { action -> model.onAction(action) }
        )

        // Placed after HomePageContent in the same Box, so it stacks on top of the content, and it
        // is composed only while displayedPodcastInfo is non-null.
        model.displayedPodcastInfo?.let { info ->
            PodcastInfoOverlay(
                info = info,
                onClose = { model.hideDescription() }
            )
        }
    }
}

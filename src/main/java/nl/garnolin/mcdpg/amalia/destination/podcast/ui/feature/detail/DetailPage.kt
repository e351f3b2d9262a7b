/*
 * Shows a series' page. `PodcastDetailViewModel` fetches the series page by page through an
 * `ItemsProvider` that calls `api.getSeries`. The first page also supplies the toolbar's share
 * info, and every page is mapped to sections (hero, episodes). `DetailPage` gets the view model
 * keyed by series id and turns content actions into calls: navigation and sharing go to the
 * caller's callbacks, refresh and bookmark to the model. Playing an episode also passes the ids of
 * the loaded episodes that follow it.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.detail

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.common.compose.koin.AmaliaKoinScopeProvider
import nl.garnolin.mcdpg.amalia.destination.common.ui.itemsprovider.ItemsProvider
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.common.AmaliaPodcastDestinationEpisode
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.detail.AmaliaPodcastDestinationDetailPageSection
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.usecase.AmaliaPodcastDestinationToggleBookmarkUsecase
import nl.garnolin.mcdpg.amalia.destination.podcast.data.network.AmaliaPodcastDestinationApi
import nl.garnolin.mcdpg.amalia.destination.podcast.data.network.toDetailSections
import nl.garnolin.mcdpg.amalia.destination.podcast.data.network.toEpisode
import nl.garnolin.mcdpg.amalia.destination.podcast.data.network.toShareInfo
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.AmaliaDestinationPodcastUiModule
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.MCDPGDestinationPodcastUiFeature
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.common.skeleton
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.CommonMockData
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.favourites.DefaultFavouritesViewModel
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.favourites.FavouritesParameters
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.favourites.PodcastFavouritesViewModel
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.share.ShareRequest
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * The content reports every user interaction as one of these actions; the `when` in `DetailPage`
 * must handle them all.
 */
sealed interface PodcastDetailAction {
    /**
     * Asks the model to reload the series from the first page.
     */
    data object Refresh : PodcastDetailAction
    /**
     * Carries the share info read from the first page.
     */
    data class Share(val shareInfo: AmaliaPodcastDestinationDetailPageSection.ShareInfo) : PodcastDetailAction
    /**
     * Navigation to an episode's own page, by id.
     */
    data class OpenEpisode(val episodeId: String) : PodcastDetailAction
    /**
     * Also sent by the hero's button with its content id.
     */
    data class PlayEpisode(val episodeId: String) : PodcastDetailAction
    /**
     * Carries the whole episode, so the model can read its current bookmark flag.
     */
    data class ToggleBookmark(val episode: AmaliaPodcastDestinationEpisode) : PodcastDetailAction
}

/**
 * A series' page: its hero, then its episodes, page by page.
 */
class PodcastDetailViewModel internal constructor(
    private val seriesId: String,
    private val api: AmaliaPodcastDestinationApi,
    private val bookmarkUseCase: AmaliaPodcastDestinationToggleBookmarkUsecase,
    private val module: AmaliaDestinationPodcastUiModule,
) : ViewModel(), PodcastFavouritesViewModel by DefaultFavouritesViewModel() {
    /**
     * Read once, when the view model is built.
     */
    val toolbarImage = module.toolbarImage

    /**
     * Set only from a successful page 0, so it stays null until the first page arrives and after a
     * failed first load.
     */
    var shareInfo: AmaliaPodcastDestinationDetailPageSection.ShareInfo? by mutableStateOf(null)
        private set

    /**
     * True from the `refresh()` call until the provider's refresh job has finished.
     */
    var isRefreshing by mutableStateOf(false)
        private set

    /**
     * The loader receives the page index. A Failure is returned unchanged, so the provider
     * receives the error itself.
     */
    val itemsProvider = ItemsProvider(viewModelScope) { page ->
        when (val result = api.getSeries(seriesId, page)) {
            is AmaliaResult.Success -> {
                // Only page 0 sets the share info; later pages leave it as it is.
                if (page == 0) shareInfo = result.value.toShareInfo()
                // `hasMore` tells the provider whether another page can be requested.
                AmaliaResult.Success(ItemsProvider.Page(result.value.toDetailSections(), result.value.hasMore))
            }
            is AmaliaResult.Failure -> result
        }
    }

    /**
     * Reads the feature set afresh on each call; `DetailPage` calls it on every recomposition.
     */
    fun isBookmarkingEnabled() = MCDPGDestinationPodcastUiFeature.Bookmark in module.featureProvider()

    /**
     * The ids of the episodes listed after [episodeId]: the queue that follows it.
     */
    fun queueAfter(episodeId: String): List<String> = itemsProvider.items
        .filterIsInstance<AmaliaPodcastDestinationDetailPageSection.Episode>().map { it.episode.id }
        .dropWhile { it != episodeId }.drop(1)

    /**
     * Set before launching, so the indicator appears at once.
     */
    fun refresh() {
        // Compose state, so the content sees the change on its next recomposition.
        isRefreshing = true
        // The refresh runs in the view model's scope.
        viewModelScope.launch {
            // `join` waits for the provider's reload to complete before the flag is cleared.
            itemsProvider.refresh().join()
            // Cleared once the reload job has finished.
            isRefreshing = false
        }
    }

    /**
     * Adds or removes according to the flag on the episode passed in.
     */
    fun toggleBookmark(episode: AmaliaPodcastDestinationEpisode) {
        // The use case runs in the view model's scope.
        viewModelScope.launch {
            // Chooses remove for a bookmarked episode and add otherwise.
            val result = if (episode.isBookmarked) bookmarkUseCase.removeBookmark(episode.id) else bookmarkUseCase.addBookmark(episode.id)
            // On failure the list is left unchanged.
            if (result is AmaliaResult.Success) {
                // Finds the episode section with the same id; the hero cast gives null and never
                // matches.
                val index = itemsProvider.items.indexOfFirst { (it as? AmaliaPodcastDestinationDetailPageSection.Episode)?.episode?.id == episode.id }
                // Swaps in the episode mapped from the use-case result, so the tile shows its new
                // state. When the id is no longer listed, nothing is written.
                if (index >= 0) itemsProvider.items[index] = AmaliaPodcastDestinationDetailPageSection.Episode(result.value.toEpisode())
            }
        }
    }
}

/**
 * The view model is keyed by series id, so each series gets its own instance within the Koin
 * scope, with the id passed to its constructor.
 */
@Composable
fun DetailPage(
    serieId: String,
    onEpisodeClick: (episodeId: String) -> Unit,
    onBackClicked: () -> Unit,
    onPlayEpisode: (episodeId: String, queuedIds: List<String>) -> Unit,
    onShareTitle: (ShareRequest) -> Unit,
    model: PodcastDetailViewModel = koinViewModel(key = serieId, scope = AmaliaKoinScopeProvider.get()) { parametersOf(serieId) },
) {
    // Opening a favourite is a no-op here; checking and toggling go to the model's delegated
    // favourites.
    DetailPageContent(
        toolbarImage = model.toolbarImage,
        itemsProvider = model.itemsProvider,
        favouritesParameters = FavouritesParameters(model::isFavourite, {}, model::onToggleFavourite),
        shareInfo = model.shareInfo,
        isBookmarkingEnabled = model.isBookmarkingEnabled(),
        isRefreshing = model.isRefreshing,
        onAction = { action ->
            when (action) {
                // PlayEpisode passes the ids that follow in the loaded list. For example, with a,
                // b, c, d loaded, playing b queues [c, d], and an id that isn't loaded queues
                // nothing. Share copies the url, title and image into a ShareRequest.
                PodcastDetailAction.Refresh -> model.refresh()
                is PodcastDetailAction.Share -> onShareTitle(ShareRequest(action.shareInfo.shareUrl, action.shareInfo.title, action.shareInfo.imageUrl))
                is PodcastDetailAction.OpenEpisode -> onEpisodeClick(action.episodeId)
                is PodcastDetailAction.PlayEpisode -> onPlayEpisode(action.episodeId, model.queueAfter(action.episodeId))
                is PodcastDetailAction.ToggleBookmark -> model.toggleBookmark(action.episode)
            }
        },
        onBack = onBackClicked,
    )
}

/**
 * The hero's and three episodes' blocks while the page loads.
 */
internal fun LazyListScope.DetailPageSkeleton() {
    // A placeholder sized like the hero (300dp), followed by three 110dp episode placeholders.
    item { Box(Modifier.fillMaxWidth().height(300.dp).skeleton(showAsSkeleton = true)) }
    // The placeholders have the same 10dp side inset as the episode tiles.
    items(3) { Box(Modifier.padding(horizontal = 10.dp).fillMaxWidth().height(110.dp).skeleton(showAsSkeleton = true)) }
}

/**
 * A centred spinner, for while further pages load.
 */
@Composable
internal fun LoadingMoreItem() {
    // The spinner is centred in a full-width row with 10dp padding.
    Box(Modifier.fillMaxWidth().padding(10.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
}

/**
 * Returns a provider that serves fixed mock sections, for previews.
 */
@Composable
internal fun previewItemsProvider(): ItemsProvider<AmaliaPodcastDestinationDetailPageSection> {
    // A coroutine scope tied to the composition, in which the provider does its loading.
    val scope = rememberCoroutineScope()
    // Remembered, so recompositions keep the same provider instead of restarting it.
    return remember {
        // The loader ignores the page index and always returns the same page. Its `false` for
        // hasMore stops any further requests.
        ItemsProvider(scope) {
            // One hero section, then four copies of the mock episode.
            AmaliaResult.Success(
                ItemsProvider.Page(
                    listOf(AmaliaPodcastDestinationDetailPageSection.Hero("1", "s", "Een serie", "Over de serie", null, null, "Luisteren")) +
                        List(4) { AmaliaPodcastDestinationDetailPageSection.Episode(CommonMockData.episode) },
                    false,
                ),
            )
        }
    }
}

/**
 * No series counts as a favourite, and both callbacks do nothing.
 */
internal fun previewFavouritesParameters() = FavouritesParameters({ false }, {}, {})

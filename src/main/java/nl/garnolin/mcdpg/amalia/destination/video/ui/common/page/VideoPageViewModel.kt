/*
 * Holds a page of the wall and its paged tiles for the screens that draw VideoPageList. The view
 * model starts loading as soon as it is created. onRefresh replaces the whole state with the
 * page's first tiles, and onLoadMore then appends further tiles from the path in next until a
 * short page clears it. The state flows out through state, while a failure goes into the Compose
 * state error, which the error snackbar reads and clears through onErrorConsumed. A screen calls
 * onItemClick to track a tile before it navigates.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.common.page

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.analytics.destination.video.VideoDestinationContentType
import nl.garnolin.mcdpg.amalia.analytics.destination.video.VideoDestinationOverviewPageFactory
import nl.garnolin.mcdpg.amalia.analytics.destination.video.VideoDestinationPageCategory
import nl.garnolin.mcdpg.amalia.analytics.destination.video.VideoDestinationPageScreenName
import nl.garnolin.mcdpg.amalia.analytics.destination.video.VideoDestinationPageTrackingFactory
import nl.garnolin.mcdpg.amalia.analytics.destination.video.VideoDestinationPageType
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoNavLink
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoNavLink.Type
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoPageConfig
import nl.garnolin.mcdpg.amalia.destination.video.data.network.VideoDestinationApi
import nl.garnolin.mcdpg.amalia.destination.video.data.network.response.VideoPageResponse
import nl.garnolin.mcdpg.amalia.destination.video.data.network.response.VideoTileResponse
import nl.garnolin.mcdpg.amalia.destination.video.ui.tracking.dispatch
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.AmaliaTrackingDispatcher
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/**
 * What a page of the wall shows: the page, its tiles so far, the path of the next ones and how
 * to load them.
 */
data class VideoPageState(
    val page: VideoPageResponse? = null,
    val tiles: List<VideoTileResponse> = emptyList(),
    val next: String? = null,
    val isRefreshing: Boolean = true,
    val loadMore: () -> Unit = {},
)

/**
 * Loads the wall's page that [page] names, and its further tiles a page size at a time. A failure
 * keeps what is shown and stands in [error] until it is consumed. The page's view and the clicks
 * on its tiles are tracked.
 */
open class VideoPageViewModel internal constructor(
    private val api: VideoDestinationApi,
    private val pageConfig: AmaliaVideoPageConfig,
    protected val dispatcher: AmaliaTrackingDispatcher,
    private val page: AmaliaVideoNavLink,
) : ViewModel() {
    // Declared before init, which calls onRefresh and so reads this flow; placed after init, it
    // would still be unset at that point.
    private val mutableState = MutableStateFlow(VideoPageState())
    val state: StateFlow<VideoPageState> = mutableState.asStateFlow()

    // This is Compose state rather than part of the flow, so a page's composition sees it
    // directly. A newer failure overwrites an older one that hasn't been consumed.
    var error: Exception? by mutableStateOf(null)
        private set

    // Keeps a second onLoadMore from starting while one is running; next alone can't do this,
    // since it stays set until the result arrives.
    private var isLoadingMore = false

    init {
        onRefresh()
    }

    fun onRefresh() {
        // Keeps the shown page and tiles while reloading; only the indicator is turned on.
        mutableState.update { it.copy(isRefreshing = true) }
        viewModelScope.launch {
            when (val result = load()) {
                is AmaliaResult.Success -> {
                    // A success replaces the state as a whole, so tiles appended by onLoadMore are
                    // dropped and the list starts again from the page's own items. loadMore is
                    // bound only here, so it does nothing before the first success.
                    mutableState.value = VideoPageState(result.value, result.value.items, result.value.next, false, ::onLoadMore)
                    trackPageView(result.value)
                }
                is AmaliaResult.Failure -> {
                    // On failure the old page stays; if nothing has loaded yet, the list is simply
                    // empty.
                    mutableState.update { it.copy(isRefreshing = false) }
                    error = result.e
                }
            }
        }
    }

    fun onRetry() = onRefresh()

    fun onErrorConsumed() {
        error = null
    }

    /**
     * Loads the tiles after those shown, unless they are loading or there are none.
     */
    fun onLoadMore() {
        // The state is read once: the offset and the path both come from the tiles shown at the
        // call, so with 30 tiles shown it asks for the tiles from position 30 on.
        val shown = state.value
        // next is null after a short page and before the first success, so nothing is loaded then.
        val next = shown.next ?: return
        if (isLoadingMore) return
        isLoadingMore = true
        viewModelScope.launch {
            when (val result = api.getNextPage(next, shown.tiles.size, VideoDestinationApi.DEFAULT_PAGE_SIZE, pageConfig)) {
                is AmaliaResult.Success -> mutableState.update {
                    // A short page is the last one.
                    it.copy(tiles = it.tiles + result.value, next = next.takeIf { result.value.size == VideoDestinationApi.DEFAULT_PAGE_SIZE })
                }
                is AmaliaResult.Failure -> error = result.e
            }
            // Cleared after success and failure alike, so a later call can ask again.
            isLoadingMore = false
        }
    }

    fun onItemClick(tile: VideoTileResponse) {
        // The list name is the loaded page's id. Before the page has loaded, it falls back to the
        // link's id, which is empty for the featured link.
        val list = state.value.page?.id ?: page.id
        // indexOf compares tiles by value, so of two equal tiles the first one's position is used,
        // and a tile that isn't in the state gives -1.
        val position = state.value.tiles.indexOf(tile)
        dispatcher.dispatch(
            when (tile.link?.type) {
                Type.VIDEO -> VideoDestinationOverviewPageFactory.createOverviewPageTeaserClickVideoProductionEvent(tile.id, list, position, null)
                Type.PODCAST -> VideoDestinationOverviewPageFactory.createOverviewPageTeaserClickPodcastEvent(tile.id, list, position, null)
                else -> VideoDestinationOverviewPageFactory.createOverviewPageTeaserClickShowEvent(tile.id, list, position, null)
            },
        )
    }

    // FEATURED, VIDEO and PODCAST have no page of their own here, so all three load the home wall;
    // SHOWS needs no id.
    private suspend fun load(): AmaliaResult<VideoPageResponse> = when (page.type) {
        Type.SHOWS -> api.getShows(pageConfig)
        Type.SHOW -> api.getShowPage(page.id, pageConfig)
        Type.PLAYLIST -> api.getPlaylistPage(page.id, pageConfig)
        Type.SEGMENT -> api.getSegmentPage(page.id, pageConfig)
        Type.KEYWORD -> api.getKeywordPage(page.id, pageConfig)
        else -> api.getHome(pageConfig)
    }

    private fun trackPageView(response: VideoPageResponse) {
        val screenName = when (page.type) {
            Type.SHOWS -> VideoDestinationPageScreenName.SHOW_OVERVIEW
            Type.SHOW -> VideoDestinationPageScreenName.SHOW_DETAIL
            Type.PLAYLIST -> VideoDestinationPageScreenName.CHANNEL_DETAIL
            Type.SEGMENT -> VideoDestinationPageScreenName.SEGMENT_PAGE
            Type.KEYWORD -> VideoDestinationPageScreenName.KEYWORD_PAGE
            else -> VideoDestinationPageScreenName.WALL
        }
        // Empty parts are left out: a show with id 123 gives video/shows/123, and the featured
        // link, whose id is empty, gives video/featured.
        val navPath = listOf("video", page.type.path, page.id).filter { it.isNotEmpty() }.joinToString("/")
        dispatcher.dispatch(
            VideoDestinationPageTrackingFactory.createPageTrackingScreenInfoEvent(
                response.id,
                VideoDestinationContentType.VIDEO_SERIES,
                VideoDestinationPageCategory.VIDEO,
                navPath,
                screenName,
                VideoDestinationPageType.OVERVIEW,
            ),
        )
    }
}

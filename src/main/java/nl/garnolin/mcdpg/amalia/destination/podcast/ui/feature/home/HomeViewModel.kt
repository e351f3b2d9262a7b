/*
 * Holds the state and the one-shot event stream for a podcast home screen. Screen actions come in
 * through onAction, which records tracking and then either emits a navigation, playback or share
 * event on a shared flow or changes Compose state directly. observeSections restarts collection of
 * the home page flow; each emission either replaces sections or sets error, and then clears
 * isRefreshing. Favourites calls are delegated to the injected favouritesViewModel, and
 * construction starts observation and reports the page load.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home

import android.content.res.Configuration

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

import nl.garnolin.mcdpg.amalia.audio.article.data.domain.model.MCDPGArticleAudioMetadata
import nl.garnolin.mcdpg.amalia.common.compose.device.AmaliaDeviceSize
import nl.garnolin.mcdpg.amalia.common.compose.device.AmaliaDeviceSizeCalculator
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.common.AmaliaPodcastDestinationEpisode
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.home.AmaliaPodcastDestinationAlbum
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.home.AmaliaPodcastDestinationHighlight
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.home.AmaliaPodcastDestinationHomePageSection
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.usecase.AmaliaPodcastDestinationResetEpisodeProgressUseCase
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.usecase.AmaliaPodcastDestinationToggleBookmarkUsecase
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.usecase.page.AmaliaPodcastDestinationGetHomePageUseCase
import nl.garnolin.mcdpg.amalia.destination.podcast.data.reporting.AmaliaPodcastDestinationReporting
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.AmaliaDestinationPodcastUiModule
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.MCDPGDestinationPodcastUiFeature
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.favourites.DefaultFavouritesViewModel
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.favourites.PodcastFavouritesViewModel
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.overlay.PodcastInfo
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.share.ShareRequest
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.tracking.PodcastDestinationInteractionTrackingReducerHome
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

class HomeViewModel(
    private val ioDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher,
    private val bookmarkUseCase: AmaliaPodcastDestinationToggleBookmarkUsecase,
    private val getPage: AmaliaPodcastDestinationGetHomePageUseCase,
    private val favouritesViewModel: DefaultFavouritesViewModel,
    private val module: AmaliaDestinationPodcastUiModule,
    private val resetProgress: AmaliaPodcastDestinationResetEpisodeProgressUseCase,
    private val podcastReporting: AmaliaPodcastDestinationReporting,
    private val tracking: PodcastDestinationInteractionTrackingReducerHome
) : ViewModel(),
    PodcastFavouritesViewModel by favouritesViewModel {

    /**
     * A null toolbar text from the module becomes an empty string; the value is read once, at
     * construction.
     */
    val toolbarText = module.toolbarText.orEmpty()
    val showBackButton = module.showTopLevelBackButton

    /**
     * Set from a failed page emission and reset to null each time observation restarts;
     * onErrorConsumed clears it only for the same throwable.
     */
    var error: Throwable? by mutableStateOf(null)
        private set

    /**
     * Replaced wholesale on every successful emission, so section indices passed in actions refer
     * to the list currently shown.
     */
    var sections: List<AmaliaPodcastDestinationHomePageSection> by mutableStateOf(emptyList())
        private set

    /**
     * Non-null while a series description is on screen: OpenSeriesDescription sets it and
     * hideDescription clears it.
     */
    var displayedPodcastInfo: PodcastInfo? by mutableStateOf(null)
        private set

    /**
     * With one extra slot and DROP_OLDEST, tryEmit never fails; if a second event arrives before
     * the collector takes the first, the first is dropped. With no replay, events sent while
     * nobody collects are lost.
     */
    private val _eventFlow = MutableSharedFlow<PodcastHomeEvent>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * True from a Refresh action until the next emission of the page flow, whether that emission
     * succeeds or fails.
     */
    var isRefreshing: Boolean by mutableStateOf(false)
        private set

    internal val eventFlow: SharedFlow<PodcastHomeEvent>
        get() = _eventFlow

    /**
     * Keeps only one page collection alive, so an older flow cannot overwrite sections after a
     * restart.
     */
    private var observeSectionsJob: Job? = null

    /**
     * sectionIndex must be a valid index into the current sections; the title itself may be null.
     */
    private fun getSectionTitle(sectionIndex: Int): String? = sections[sectionIndex].title

    private fun observeSections() {
        // Cancel first, or the old and the new collection would both write sections and error.
        observeSectionsJob?.cancel("observeSections invoked")
        observeSectionsJob = viewModelScope.launch(mainDispatcher) {
            // Clear the old error before new data arrives, so a retry does not keep showing the
            // previous failure.
            error = null
            // Only the call that builds the flow runs on ioDispatcher; collection and every state
            // write below run on mainDispatcher. The bookmark flag is read again on each restart.
            withContext(ioDispatcher) {
                getPage(bookmarkingFeatureEnabled = isBookmarkingEnabled())
            }.collect {
                when (it) {
                    is AmaliaResult.Success -> { sections = it.value }
                    is AmaliaResult.Failure -> {
                        // The failure is reported before it is exposed to the UI.
                        podcastReporting.handleException(it.e)
                        error = it.e
                    }
                }
                // Runs after every emission, so the refresh indicator stops on the first result.
                isRefreshing = false
            }
        }
    }

    private fun onAlbumClick(
        album: AmaliaPodcastDestinationAlbum,
        itemIndex: Int,
        sectionIndex: Int
    ) {
        // Tracking is recorded before the navigation event, using the section title for the given
        // index.
        tracking.onPodcastAlbumClick(album.id, itemIndex, sectionIndex, getSectionTitle(sectionIndex))
        _eventFlow.tryEmit(PodcastHomeEvent.OpenSeries(album.id))
    }

    private fun onArticleAudioPlay(
        items: List<MCDPGArticleAudioMetadata>,
        startIndex: Int,
        sectionIndex: Int
    ) {
        // startIndex must index into items; the publication at that position is the one tracked.
        tracking.onArticleAudioClick(
            publicationId = items[startIndex].publicationId,
            itemIndex = startIndex,
            sectionIndex = sectionIndex,
            sectionTitle = getSectionTitle(sectionIndex)
        )
        _eventFlow.tryEmit(PodcastHomeEvent.PlayArticleAudio(items, startIndex))
    }

    private fun onEpisodeClick(
        sectionIndex: Int,
        itemIndex: Int,
        episode: AmaliaPodcastDestinationEpisode
    ) {
        tracking.onEpisodeClick(episode.id, itemIndex, sectionIndex, getSectionTitle(sectionIndex))
        _eventFlow.tryEmit(PodcastHomeEvent.OpenEpisode(episode.id))
    }

    private fun onEpisodePlay(
        id: String,
        queuedIds: List<String>,
        itemIndex: Int,
        sectionIndex: Int
    ) {
        // Only the episode id and the ids of the queue reach the event; the play request is
        // handled by whoever collects it.
        tracking.onEpisodePlay(id, itemIndex, sectionIndex, getSectionTitle(sectionIndex))
        _eventFlow.tryEmit(PodcastHomeEvent.PlayPodcastEpisode(id, queuedIds))
    }

    private fun onHighlightClick(
        highlight: AmaliaPodcastDestinationHighlight,
        itemIndex: Int,
        sectionIndex: Int
    ) {
        tracking.onPodcastHighlightClick(highlight.id, itemIndex, sectionIndex, getSectionTitle(sectionIndex))
        _eventFlow.tryEmit(PodcastHomeEvent.OpenSeries(highlight.id))
    }

    /**
     * Unlike album and highlight clicks, this path records no tracking.
     */
    private fun onOpenEpisodeSeries(seriesId: String) {
        _eventFlow.tryEmit(PodcastHomeEvent.OpenSeries(seriesId))
    }

    private fun onResetEpisodeProgress(episode: AmaliaPodcastDestinationEpisode) {
        // Tracking is recorded at once, before the progress reset finishes.
        tracking.onContinueListeningItemRemove(episode.id)
        viewModelScope.launch(mainDispatcher) {
            resetProgress(episode.id)
            // Observation restarts only after resetProgress returns, so the reloaded page reflects
            // the cleared progress.
            observeSections()
        }
    }

    private fun onShareEpisode(episode: AmaliaPodcastDestinationEpisode) {
        // An episode without a share URL emits nothing.
        episode.shareUrl?.let {
            _eventFlow.tryEmit(
                PodcastHomeEvent.ShareEpisode(
                    request = ShareRequest(
                        shareUrl = it,
                        title = episode.title,
                        thumbnailUrl = episode.imageUrl
                    )
                )
            )
        }
    }

    /**
     * The branch uses the bookmark state the episode held when the action was created, and
     * tracking records the new state. Sections are not reloaded here.
     */
    private fun onToggleEpisodeBookmark(episode: AmaliaPodcastDestinationEpisode) {
        viewModelScope.launch(mainDispatcher) {
            if (!episode.isBookmarked) {
                bookmarkUseCase.addBookmark(episode.id)
                tracking.onBookmarkChanged(episode.id, true)
            } else {
                bookmarkUseCase.removeBookmark(episode.id)
                tracking.onBookmarkChanged(episode.id, false)
            }
        }
    }

    /**
     * For example, a Medium device gives 3 columns; the when covers every device size without an
     * else branch.
     */
    fun getColumnCount(configuration: Configuration): Int {
        return when (AmaliaDeviceSizeCalculator.compute(configuration)) {
            AmaliaDeviceSize.Small -> 2
            AmaliaDeviceSize.Medium -> 3
            AmaliaDeviceSize.Large -> 4
            AmaliaDeviceSize.ExtraLarge -> 6
        }
    }

    fun hideDescription() {
        displayedPodcastInfo = null
    }

    /**
     * The feature provider is called again each time, so the result follows its current feature
     * set.
     */
    fun isBookmarkingEnabled(): Boolean =
        module.featureProvider.invoke().contains(MCDPGDestinationPodcastUiFeature.Bookmark)

    /**
     * This block comes after every property it uses, so the state observeSections writes is
     * already initialised.
     */
    init {
        observeSections()
        trackPageLoad()
    }

    private fun trackPageLoad() {
        tracking.onPageLoad()
    }

    /**
     * Routes each screen action to a handler or emits a simple event directly; description display
     * is pure state and emits nothing.
     */
    fun onAction(action: PodcastHomeAction) {
        when (action) {
            is PodcastHomeAction.AlbumClick -> onAlbumClick(action.album, action.index, action.sectionIndex)
            is PodcastHomeAction.HighlightClick -> onHighlightClick(
                action.highlight,
                action.index,
                action.sectionIndex
            )

            is PodcastHomeAction.EpisodeClick -> onEpisodeClick(action.sectionIndex, action.index, action.episode)
            is PodcastHomeAction.EpisodePlay -> onEpisodePlay(
                action.episode.id,
                action.queuedEpisodes.map { it.id },
                action.index,
                action.sectionIndex
            )

            is PodcastHomeAction.OpenSeries -> onOpenEpisodeSeries(action.seriesId)
            is PodcastHomeAction.ResetEpisodeProgress -> onResetEpisodeProgress(action.episode)
            is PodcastHomeAction.ShareEpisode -> onShareEpisode(action.episode)
            is PodcastHomeAction.ToggleEpisodeBookmark -> onToggleEpisodeBookmark(action.episode)
            is PodcastHomeAction.BackPressed -> _eventFlow.tryEmit(PodcastHomeEvent.NavigateBack)
            is PodcastHomeAction.OpenBookmarks -> _eventFlow.tryEmit(PodcastHomeEvent.OpenBookmarks)
            is PodcastHomeAction.OpenSeriesDescription -> displayedPodcastInfo = action.podcastInfo
            is PodcastHomeAction.ArticleAudioPlay -> onArticleAudioPlay(
                action.items,
                action.startIndex,
                action.sectionIndex
            )

            is PodcastHomeAction.Refresh -> {
                // Uses viewModelScope's default dispatcher, sets the indicator, then restarts
                // observation, which clears it on the next emission.
                viewModelScope.launch {
                    isRefreshing = true
                    observeSections()
                }
            }
        }
    }

    /**
     * The comparison stops a newer error from being cleared when the UI consumes an older one.
     */
    fun onErrorConsumed(exception: Throwable) {
        if (error == exception) {
            error = null
        }
    }

    /**
     * Restarts observation without setting isRefreshing, unlike the Refresh action.
     */
    fun refresh() {
        observeSections()
    }
}

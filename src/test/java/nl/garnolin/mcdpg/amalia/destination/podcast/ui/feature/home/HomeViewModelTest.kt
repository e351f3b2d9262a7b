/*
 * Tests HomeViewModel as the test Koin context provides it, against a StubServer serving the
 * podcast home data. All setup happens in field initializers: the server starts, then an
 * Unconfined scope collects the tracking dispatcher's events and the model's one-shot events into
 * lists. Loading is asynchronous, so tests wait with awaitUntil before reading sections. Actions
 * go in through onAction, and the tests compare the resulting events, tracking entries and section
 * contents. tearDown cancels the collectors before closing the server and stopping Koin.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home

import android.content.res.Configuration
import android.os.Looper
import com.pritefen.startBackend
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.home.AmaliaPodcastDestinationHomePageSection as Section
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.overlay.PodcastInfo
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.share.ShareRequest
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.network.exception.AmaliaNetworkException
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.AmaliaTrackingDispatcher
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.MCDPGTrackingEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The view model as the destination's Koin gives it, on the stand-in back end's podcasts.json. */
@RunWith(RobolectricTestRunner::class)
class HomeViewModelTest {

    /**
     * Initialized before the view model field below, so the server is up when the model starts
     * loading.
     */
    private val server = startBackend()
    /**
     * Unconfined starts each collector at once on the calling thread, so emitted items reach the
     * lists without extra dispatching.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)
    private val events = mutableListOf<PodcastHomeEvent>()
    /**
     * Launched before the model is created, so no tracking event sent by the model is missed.
     */
    private val tracked = mutableListOf<MCDPGTrackingEvent>().also { list -> scope.launch { AmaliaKoinContext.instance.requireKoin("test").get<AmaliaTrackingDispatcher>().events.collect { list += it } } }
    private val model = AmaliaKoinContext.instance.requireKoin("test").get<HomeViewModel>().also { model ->
        scope.launch { model.eventFlow.collect { events += it } }
    }

    @After
    fun tearDown() {
        scope.cancel()
        server.close()
        stopKoin()
    }

    /**
     * Polls up to 200 times, idling the main looper and then checking the condition, with 20 ms
     * sleeps in between. That gives roughly 4 seconds before it throws.
     */
    private fun awaitUntil(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("Timed out")
    }

    /**
     * Returns the first section of the given subtype, and throws NoSuchElementException if the
     * model has none.
     */
    private inline fun <reified S : Section> section() = model.sections.filterIsInstance<S>().first()

    /**
     * The section's place in the list, passed to actions as their section index; indexOf gives -1
     * if the section is absent.
     */
    private fun index(section: Section) = model.sections.indexOf(section)

    @Test
    fun carouselClicksOpenTheirPagesAndAreTracked() {
        awaitUntil { model.sections.isNotEmpty() }
        // Only screen_info is tracked before the clicks, so click entries start at tracked[1].
        assertEquals("screen_info", tracked.single().name)
        val albums = section<Section.AlbumList>()
        model.onAction(PodcastHomeAction.AlbumClick(albums.items[1], 1, index(albums)))
        val highlights = section<Section.HighlightList>()
        model.onAction(PodcastHomeAction.HighlightClick(highlights.items[0], 0, index(highlights)))
        val latest = section<Section.EpisodeList>()
        // EpisodeClick takes the item position before the section index and the item last, unlike
        // the album and highlight actions.
        model.onAction(PodcastHomeAction.EpisodeClick(2, index(latest), latest.items[2]))

        assertEquals(
            listOf(PodcastHomeEvent.OpenSeries("sportcafe"), PodcastHomeEvent.OpenSeries("de-kroongetuigen"), PodcastHomeEvent.OpenEpisode("sport-3")),
            events,
        )
        val albumClick = tracked[1].trackingParams
        // Positions are tracked as strings: item 1 in the section at list index 4.
        assertEquals(listOf("sportcafe", "audio-serie-swimlane_Ontdekken", "1", "4"), listOf("content_id", "list", "position", "list_position").map(albumClick::get))
        assertEquals(listOf("de-kroongetuigen", "sport-3"), tracked.drop(2).map { it.trackingParams["content_id"] })
    }

    @Test
    fun playActionsCarryTheirQueueAndStart() {
        awaitUntil { model.sections.isNotEmpty() }
        val latest = section<Section.EpisodeList>()
        // The first episode plays with the next two as its queue. The event carries week-12 and
        // the queue ids kg-7 and sport-3.
        model.onAction(PodcastHomeAction.EpisodePlay(latest.items[0], latest.items.drop(1).take(2), 0, index(latest)))
        val bundle = section<Section.AudioBundle>()
        val articles = bundle.items.map { it.metadata }
        model.onAction(PodcastHomeAction.ArticleAudioPlay(articles, 1, index(bundle)))

        assertEquals(
            listOf(
                PodcastHomeEvent.PlayPodcastEpisode("week-12", listOf("kg-7", "sport-3")),
                PodcastHomeEvent.PlayArticleAudio(articles, 1),
            ),
            events,
        )
        assertEquals(listOf("call_to_action_click", "teaser_click"), tracked.drop(1).map { it.name })
        // The article at index 1 is tracked with its urn as content_id.
        assertEquals("urn:article:a202", tracked.last().trackingParams["content_id"])
    }

    @Test
    fun shareOnlyWhenTheEpisodeHasALink() {
        awaitUntil { model.sections.isNotEmpty() }
        val latest = section<Section.EpisodeList>().items
        // The third episode has no shareUrl, so sharing it emits nothing. Only the first episode
        // produces a ShareRequest.
        model.onAction(PodcastHomeAction.ShareEpisode(latest[2]))
        model.onAction(PodcastHomeAction.ShareEpisode(latest[0]))

        assertNull(latest[2].shareUrl)
        assertEquals(
            listOf(PodcastHomeEvent.ShareEpisode(ShareRequest("https://www.pritefen.example/podcasts/de-week/week-12", "Een week vol verkiezingen", ""))),
            events,
        )
    }

    @Test
    fun bookmarksAndProgressChangeOnTheBackEndAndTheSectionsFollow() {
        awaitUntil { model.sections.isNotEmpty() }
        val week = section<Section.EpisodeList>().items[0]
        assertFalse(week.isBookmarked)
        model.onAction(PodcastHomeAction.ToggleEpisodeBookmark(week))
        // Bookmark toggles go to the back end and the sections reload afterwards, so the test
        // waits for the Bookmarks section to change instead of asserting at once.
        awaitUntil { section<Section.Bookmarks>().items.any { it.id == "week-12" } }
        model.onAction(PodcastHomeAction.ToggleEpisodeBookmark(section<Section.Bookmarks>().items.first { it.id == "kg-7" }))
        awaitUntil { section<Section.Bookmarks>().items.none { it.id == "kg-7" } }
        model.onAction(PodcastHomeAction.ResetEpisodeProgress(section<Section.ContinueListening>().items.first()))
        // Resetting the first continue-listening item removes it, leaving only kg-6.
        awaitUntil { section<Section.ContinueListening>().items.map { it.id } == listOf("kg-6") }

        // Each list change is tracked with a list_name naming the list it touched, and none of
        // these actions emits a model event.
        assertEquals(
            listOf("add_to_list" to "mijn lijst", "remove_from_list" to "mijn lijst", "remove_from_list" to "luister verder"),
            tracked.drop(1).map { it.name to it.trackingParams["list_name"] },
        )
        assertTrue(events.isEmpty())
    }

    @Test
    fun overlayBackAndBookmarksButton() {
        // This test doesn't wait for sections, because none of its actions need loaded data.
        val info = PodcastInfo("De Week", "Elke vrijdag", null)
        model.onAction(PodcastHomeAction.OpenSeriesDescription(info))
        assertEquals(info, model.displayedPodcastInfo)
        model.hideDescription()
        assertNull(model.displayedPodcastInfo)
        model.onAction(PodcastHomeAction.BackPressed)
        model.onAction(PodcastHomeAction.OpenBookmarks)
        assertEquals(listOf(PodcastHomeEvent.NavigateBack, PodcastHomeEvent.OpenBookmarks), events)
    }

    @Test
    fun aFailedRefreshShowsAnErrorThatOnlyItsOwnConsumptionClears() {
        awaitUntil { model.sections.isNotEmpty() }
        // Closing the server makes the refresh fail. The error is set while the 7 sections loaded
        // earlier are kept.
        server.close()
        model.onAction(PodcastHomeAction.Refresh)
        awaitUntil { model.error != null }
        assertEquals(AmaliaNetworkException.NetworkError, model.error)
        assertFalse(model.isRefreshing)
        assertEquals(7, model.sections.size)

        // onErrorConsumed clears the error only when given an error equal to the one shown. A
        // different, older error leaves it in place.
        model.onErrorConsumed(IllegalStateException("an older error"))
        assertEquals(AmaliaNetworkException.NetworkError, model.error)
        model.onErrorConsumed(AmaliaNetworkException.NetworkError)
        assertNull(model.error)
    }

    @Test
    fun columnCountFollowsTheWindowWidth() {
        // Widths of 400, 700, 1000 and 1300 dp map to 2, 3, 4 and 6 columns.
        val counts = listOf(400, 700, 1000, 1300).map { width -> model.getColumnCount(Configuration().apply { screenWidthDp = width }) }
        assertEquals(listOf(2, 3, 4, 6), counts)
    }
}

/*
 * Exercises the Video tab of MainActivity under Robolectric against a StubServer that serves a
 * per-test copy of the stub data, so tests can rewrite the wall JSON before or during a screen.
 * setUp copies the data, starts the server and collects every tracking event from the
 * Koin-provided AmaliaTrackingDispatcher into events. Tests then open the activity and act through
 * tap and tapIcon, each followed by idle. They assert on shown text, on started intents and on the
 * latest event of a given name. tearDown destroys each opened activity before cancelling the
 * collector, closing the server and stopping Koin.
 */
package com.pritefen.mcdpg

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.test.core.app.ApplicationProvider
import backend.StubServer
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.pritefen.MainActivity
import com.pritefen.MainApplication
import com.pritefen.MainTab
import com.pritefen.settle
import com.pritefen.startBackend
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.destination.video.ui.AmaliaDestinationVideoUiModule
import nl.garnolin.mcdpg.amalia.destination.video.ui.navigation.MCDPGVideoDestinationFeedbackLauncher
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.AmaliaTrackingDispatcher
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.MCDPGTrackingEvent
import nl.garnolin.mcdpg.amalia.video.overlay.ui.MCDPGVideoOverlayActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** The Video tab in MainActivity, with its wall from the stand-in back end. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class VideoDestinationTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<MainApplication>()
    /**
     * Resolved on each read, so it always uses the Koin context of the current test.
     */
    private val koin get() = AmaliaKoinContext.instance.requireKoin("test")
    /**
     * A fresh temporary directory per test instance, so tests can edit its files without touching
     * the shared stub data.
     */
    private val data = Files.createTempDirectory("data").toFile()
    /**
     * The wall feed the server reads. Edits to it show up on the app's next request.
     */
    private val wall get() = File(data, "video/videos.json")
    private lateinit var backend: StubServer
    private val events = mutableListOf<MCDPGTrackingEvent>()
    /**
     * Unconfined runs the collector on the caller's thread until it first suspends, so it
     * subscribes at once in setUp and appends each event as it is emitted.
     */
    private val collector = CoroutineScope(Dispatchers.Unconfined)
    /**
     * Records every activity opened, so that tearDown can take each one through pause, stop and
     * destroy.
     */
    private val opened = mutableListOf<ActivityController<MainActivity>>()

    @Before
    fun setUp() {
        File(System.getProperty("stubs.data")).copyRecursively(data)
        backend = startBackend(data)
        collector.launch { koin.get<AmaliaTrackingDispatcher>().events.collect { events += it } }
    }

    @After
    fun tearDown() {
        // The activities are torn down first and Compose is idled, so no screen is still working
        // when the collector stops and the server closes.
        opened.forEach { it.pause().stop().destroy() }
        compose.waitForIdle()
        collector.cancel()
        backend.close()
        stopKoin()
    }

    private fun open(link: String? = null): MainActivity {
        val intent = Intent(app, MainActivity::class.java)
        // Only a link turns the intent into ACTION_VIEW with that data; otherwise it stays a plain
        // explicit start.
        link?.let { intent.setAction(Intent.ACTION_VIEW).data = Uri.parse(it) }
        // setup() brings the activity to resumed, and idle() then waits for the first screen and
        // its back-end data.
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { opened += it }.get().also { idle() }
    }

    /** Lets the screen take in what was done, and the back end's answers. */
    private fun idle() {
        compose.waitForIdle()
        settle()
        // Waiting again after settle lets any recomposition caused by the work it completed finish
        // too.
        compose.waitForIdle()
    }

    private fun tap(text: String) = compose.onNodeWithText(text).performClick().also { idle() }

    private fun tapIcon(description: String) = compose.onNodeWithContentDescription(description).performClick().also { idle() }

    private fun shows(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    /**
     * Each call pops the next started activity, so two calls in a row return two different
     * intents.
     */
    private fun started() = shadowOf(app).nextStartedActivity

    /**
     * Returns the params of the most recent event with that name, and throws
     * NoSuchElementException if no such event was recorded.
     */
    private fun event(name: String) = events.last { it.name == name }.trackingParams

    @Test
    fun videoTabShowsTheWallAndOpensItsItems() {
        val activity = open()
        tap("Video")

        assertEquals(MainTab.VIDEO, activity.currentTab)
        // The text doubles as the assertion message, so a failure names the missing label.
        listOf("De Ochtendshow", "Nieuws van de dag", "Zonsopkomst boven de haven", "Alle programma's").forEach { assertTrue(it, shows(it)) }

        tap("Zonsopkomst boven de haven")
        // A video tile starts the overlay activity with the item's id instead of navigating inside
        // the tab.
        started().let {
            assertEquals(MCDPGVideoOverlayActivity::class.java.name, it.component!!.className)
            assertEquals("1001", it.getStringExtra(MCDPGVideoOverlayActivity.EXTRA_OVERLAY_ID))
        }

        tap("De Ochtendshow")
        assertTrue(shows("Het nieuws van de nacht en de gasten van vandaag."))

        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(shows("Alle programma's"))

        // On the wall, back is no longer consumed by the tab, so it finishes the activity.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun linkOpensItsPageAndReselectGoesBackToTheTopOfTheWall() {
        val json = Gson().fromJson(wall.readText(), JsonObject::class.java)
        // Forty extra show items in the featured list make the wall long enough that scrolling to
        // index 45 takes the first show off screen.
        val featured = json.getAsJsonObject("videos").getAsJsonObject("featured").getAsJsonArray("items")
        (1..40).forEach { i -> featured.add(JsonObject().apply { addProperty("id", "x$i"); addProperty("type", "show"); addProperty("title", "Extra $i") }) }
        wall.writeText(json.toString())
        open("https://www.pritefen.example/video/shows/ochtendshow")
        assertTrue(shows("Het nieuws van de nacht en de gasten van vandaag."))

        tap("Video")
        compose.onNodeWithText("De Ochtendshow").assertIsDisplayed()

        // The first scrollable node is taken as the wall's list.
        compose.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToIndex(45)
        idle()
        assertFalse(shows("De Ochtendshow"))
        // Reselecting Video must scroll the wall back to the top.
        tap("Video")
        compose.onNodeWithText("De Ochtendshow").assertIsDisplayed()
    }

    @Test
    fun showPageActions() {
        var feedback = 0
        // Swaps the feedback launcher in the Koin-held module for a counter, so the Feedback icon
        // can be checked without opening another screen.
        koin.get<AmaliaDestinationVideoUiModule>().feedbackLauncher = MCDPGVideoDestinationFeedbackLauncher { feedback++ }
        open("https://www.pritefen.example/video/shows/ochtendshow")

        tapIcon("Feedback")
        assertEquals(1, feedback)

        tapIcon("Delen")
        started().let {
            assertEquals(Intent.ACTION_CHOOSER, it.action)
            // The share chooser wraps a text intent that carries the page's link.
            assertEquals("https://www.pritefen.example/video/shows/ochtendshow",
                (it.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.getStringExtra(Intent.EXTRA_TEXT))
        }
        assertEquals("ochtendshow", event("share")["content_id"])

        // The show's description is edited on disk, and the swipe from top to bottom of the list
        // pulls to refresh. The new text only appears if the page fetched the wall again.
        wall.writeText(wall.readText().replace("Het nieuws van de nacht", "Het nieuws van vannacht"))
        compose.onAllNodes(hasScrollToIndexAction()).onFirst().performTouchInput { swipeDown(startY = top, endY = bottom) }
        idle()
        assertTrue(shows("Het nieuws van vannacht en de gasten van vandaag."))

        // The opened subpage does not show the podcast link, and Terug returns to the show page,
        // where it is shown again.
        tap("Het beste van de week")
        assertTrue(shows("Gast: de burgemeester"))
        assertFalse(shows("Luister de podcast"))
        tapIcon("Terug")
        assertTrue(shows("Luister de podcast"))
    }

    @Test
    fun pagesTrackTheirViewsAndTileClicks() {
        open("https://www.pritefen.example/video/shows/ochtendshow")
        assertEquals("show-detail", event("screen_info")["page_screen_name"])
        assertEquals("video/shows/ochtendshow", event("screen_info")["page_navpath"])

        tap("Het weer met Anouk")
        event("teaser_click").let {
            assertEquals("video-item", it["type"])
            // The list value is video-list-_ followed by the tile's list, here the show id; on the
            // wall below it is featured. The position is sent as a string.
            assertEquals("video-list-_ochtendshow", it["list"])
            assertEquals("2", it["position"])
        }
        tapIcon("Terug")
        assertEquals("wall", event("screen_info")["page_screen_name"])
        tap("Stadsverhalen")
        assertEquals(mapOf("type" to "video-serie", "content_id" to "stadsverhalen", "list" to "video-list-_featured"),
            event("teaser_click").filterKeys { it in setOf("type", "content_id", "list") })
        // Every event recorded since setUp, from both pages, must carry the same origin.
        assertTrue(events.all { it.origin == "video-destination" })
    }
}

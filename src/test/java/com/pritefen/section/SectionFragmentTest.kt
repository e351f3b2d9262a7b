/*
 * Drives MainActivity under Robolectric against a stub backend and checks the section screen's
 * Compose UI: toolbar actions, teasers, pull-to-refresh, scroll percentage, tooltips, tab reselect
 * and deep links. Each test copies the stub data into a fresh temporary directory in setUp, so a
 * test may rewrite a file such as sections.json without touching other tests, and the backend then
 * serves that copy. open() takes down any earlier activity before building a new one, so at most
 * one MainActivity is alive at a time. Every interaction helper calls settle() afterwards, so
 * navigation and recomposition have finished before assertions read state.
 */
package com.pritefen.section

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasClickAction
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
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import backend.StubServer
import com.pritefen.MainActivity
import com.pritefen.MainApplication
import com.pritefen.R
import com.pritefen.reportnews.ReportNewsActivity
import com.pritefen.settle
import com.pritefen.startBackend
import java.io.File
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/**
 * Fixes a 411 by 891 dp screen, so which teasers are on screen and how far the list can scroll
 * depend only on this size.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SectionFragmentTest {

    /**
     * An empty compose rule sets no content itself; it finds the compositions that the activities
     * started by open() create, so open() must run before any node lookup.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<MainApplication>()
    private val preferences = PreferenceManager.getDefaultSharedPreferences(app)
    /**
     * JUnit builds a new instance for each test, so each test gets its own temporary copy of the
     * stub data.
     */
    private val data = Files.createTempDirectory("data").toFile()
    private lateinit var backend: StubServer
    /**
     * Null until the first open(); open() and tearDown use it to shut the current activity down.
     */
    private var controller: ActivityController<MainActivity>? = null

    @Before
    fun setUp() {
        // The stubs.data system property must name the stub directory; its whole tree is copied,
        // so tests edit only their copy.
        File(System.getProperty("stubs.data")).copyRecursively(data)
        // The backend serves from the copy, which is why pullToRefreshReloadsTheSection sees its
        // rewrite of sections.json.
        backend = startBackend(data)
    }

    /** No composition is left waiting for a frame that no later test would give it. */
    @After
    fun tearDown() {
        // The activity goes through pause, stop and destroy first, and waitForIdle lets that
        // disposal finish before the backend is closed.
        controller?.pause()?.stop()?.destroy()
        compose.waitForIdle()
        backend.close()
    }

    /** Starts the app (with a link) as the only activity. */
    private fun open(link: String? = null): MainActivity {
        // Replaces any running activity, so node lookups never match copies left in an older
        // activity's composition.
        controller?.pause()?.stop()?.destroy()
        val intent = Intent(app, MainActivity::class.java)
        // With a link, the intent is an ACTION_VIEW carrying the parsed URI, as the deep-link
        // tests need; a null link leaves a plain start.
        link?.let { intent.setAction(Intent.ACTION_VIEW).data = Uri.parse(it) }
        // setup() runs create, start, post-create, resume and visible, so the activity is fully
        // shown before settle() drains pending work.
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        settle()
        return controller!!.get()
    }

    /**
     * Resource entry name of the current destination's id, such as nieuws_fragment; the !! throws
     * if there is no current destination.
     */
    private val MainActivity.destination get() = resources.getResourceEntryName(navController.currentDestination!!.id)

    /**
     * The primary navigation fragment inside the nav host; the cast throws if the visible screen
     * is not a SectionFragment.
     */
    private val MainActivity.section
        get() = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as SectionFragment

    /**
     * popBackStack's result, whether anything was popped, is passed through after settling.
     */
    private fun MainActivity.back() = navController.popBackStack().also { settle() }

    /**
     * onNodeWithText needs exactly one match before it clicks, so the text must be unique on
     * screen.
     */
    private fun tap(text: String) = compose.onNodeWithText(text).performClick().also { settle() }

    private fun tapIcon(description: String) = compose.onNodeWithContentDescription(description).performClick().also { settle() }

    /**
     * Unlike tap, this counts every match and never fails, so it works for text that appears zero
     * or several times.
     */
    private fun shows(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    /**
     * The first node that supports scrolling to an index, which these tests use as the section's
     * teaser list.
     */
    private val list get() = compose.onAllNodes(hasScrollToIndexAction()).onFirst()

    /** The login tooltip, which would cover the region tooltip, was used just now. */
    private fun loginTooltipUsed() = preferences.edit().putLong("key_login_tooltip_refresh", System.currentTimeMillis()).commit()

    /**
     * Newest message logged under the AnalyticsTracker tag; last() throws when nothing was logged.
     */
    private fun lastEvent() = ShadowLog.getLogsForTag("AnalyticsTracker").last().msg

    @Test
    fun launcherShowsTheToolbarAndTheFrontPageTeasers() {
        open()

        // Toolbar icons are found by content description, the same labels a screen reader gets.
        listOf("Secties", "Zoeken", "Nieuws melden", "Profielmenu").forEach { compose.onNodeWithContentDescription(it).assertExists() }
        compose.onNodeWithContentDescription("Terug").assertDoesNotExist()
        assertTrue(shows("Kabinet presenteert plannen voor meer woningen"))
        assertTrue(shows("Net binnen"))
        assertTrue(shows("Brand in loods snel onder controle"))
    }

    @Test
    fun pullToRefreshReloadsTheSection() {
        open()
        val file = File(data, "sections.json")
        // The file is edited after the first load, so only a real reload can show the new
        // headline.
        file.writeText(file.readText().replace("Kabinet presenteert", "Kabinet schrapt"))

        // A swipe from the list's top to its bottom is the pull gesture that triggers the refresh.
        list.performTouchInput { swipeDown(startY = top, endY = bottom) }

        // settle() runs inside the wait, so the reload's background work can finish between
        // checks; the wait gives up after 10,000 ms.
        compose.waitUntil(10_000) { settle(); shows("Kabinet schrapt plannen voor meer woningen") }
    }

    @Test
    fun scrollingReportsItsPercentage() {
        val viewModel = open().section.sectionViewModel
        // Right after start, the top of the list alone must not count as fully scrolled.
        assertTrue(viewModel.scrollPercentage < 100)

        // On this screen size, scrolling to the item at index 7 must bring the tracked percentage
        // to exactly 100.
        list.performScrollToIndex(7)
        settle()

        assertEquals(100, viewModel.scrollPercentage)
    }

    @Test
    fun toolbarActionsNavigateAndAreTracked() {
        val activity = open()

        // Each toolbar action navigates and logs one menu_click event; back() returns to the front
        // page before the next icon, so every tap starts from the same screen.
        tapIcon("Profielmenu")
        assertEquals("profileMenuFragment", activity.destination)
        assertEquals("menu_click {type=top_header_menu, text=settings Instellingen}", lastEvent())
        activity.back()
        tapIcon("Secties")
        assertEquals("tabin", activity.destination)
        assertEquals("menu_click {type=top_header_menu, text=sections}", lastEvent())
        activity.back()
        tapIcon("Zoeken")
        assertEquals("searchFragment", activity.destination)
        assertEquals("menu_click {type=top_header_menu, text=search}", lastEvent())
        activity.back()
        tapIcon("Nieuws melden")
        // Report news starts a separate activity rather than a nav destination, so it is checked
        // through the shadow application's queue of started activities.
        assertEquals(ReportNewsActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertEquals("menu_click {type=top_header_menu, text=report news}", lastEvent())

        // A section opened by deep link stacks a second screen, which gives the toolbar its back
        // icon; tapping that icon must return to the front page.
        activity.onDeepLink(Uri.parse("https://www.pritefen.example/sectie/binnenland"), null)
        settle()
        tapIcon("Terug")
        assertEquals("nieuws_fragment", activity.destination)
    }

    @Test
    fun regionTooltipClosesOnTap() {
        // Done before open(), so the preference is already in place when the screen first shows.
        loginTooltipUsed()
        val activity = open("https://www.pritefen.example/sectie/regio-utrecht")
        assertTrue(shows("Utrecht"))

        // Tapping the tooltip only dismisses it: the destination stays the same, and the stored
        // closed flag keeps it from showing again.
        tap("Tik hier om je regio te wijzigen")

        assertEquals("sections_view_pager_fragment", activity.destination)
        assertTrue(!shows("Tik hier om je regio te wijzigen"))
        assertTrue(preferences.getBoolean("key_change_region_tooltip_closed", false))
    }

    @Test
    fun regionTooltipClosesOnPauseAndTheRegionNameOpensThePicker() {
        loginTooltipUsed()
        val activity = open("https://www.pritefen.example/sectie/regio-utrecht")
        assertTrue(shows("Tik hier om je regio te wijzigen"))

        // The region name opens the picker; coming back pauses and resumes the section, after
        // which the tooltip must be gone even though it was never tapped.
        tap("Utrecht")
        assertEquals("regiochange", activity.destination)
        activity.back()

        assertTrue(!shows("Tik hier om je regio te wijzigen"))
    }

    @Test
    fun loginTooltipShowsToAGuestFiveDaysAfterItsLastUse() {
        open()
        val reminder = "Log hier in voor al je voordelen"
        assertTrue(shows(reminder))

        // The close mark hides the reminder, and it stays hidden after a fresh start.
        tap("✕")
        assertTrue(!shows(reminder))
        open()
        assertTrue(!shows(reminder))

        // Moves the last use 6 × 86,400,000 ms, that is six days, into the past, beyond the
        // five-day interval, so the reminder must show again.
        preferences.edit().putLong("key_login_tooltip_refresh", System.currentTimeMillis() - 6 * 86_400_000L).commit()
        val activity = open()
        tap(reminder)
        assertEquals("profileMenuFragment", activity.destination)
        // Tapping the reminder resets its timestamp to now; anything within the last 60,000 ms
        // passes, to allow for the time the test takes.
        assertTrue(preferences.getLong("key_login_tooltip_refresh", 0) > System.currentTimeMillis() - 60_000)
    }

    @Test
    fun tabReselectPopsToTheFrontPageAndScrollsToTop() {
        val activity = open()
        list.performScrollToIndex(7)
        settle()
        // Matches only the clickable node with this text, skipping other labels that read the
        // same.
        val newsTab = compose.onNode(hasText("Nieuws") and hasClickAction())

        // Reselecting the tab on the front page scrolls the list back to its first item.
        newsTab.performClick()
        settle()
        assertEquals(0, activity.section.sectionLayoutState.listState.firstVisibleItemIndex)

        // Once a section is opened on top of the front page, the same tab pops back to the front
        // page instead.
        activity.onDeepLink(Uri.parse("https://www.pritefen.example/sectie/binnenland"), null)
        settle()
        newsTab.performClick()
        settle()
        assertEquals("nieuws_fragment", activity.destination)
    }

    @Test
    fun sectionLinkOpensTheSectionWithItsTitle() {
        val activity = open("https://www.pritefen.example/sectie/binnenland")

        assertEquals("sections_view_pager_fragment", activity.destination)
        assertTrue(shows("binnenland"))
        assertTrue(shows("Gemeenten willen meer geld voor jeugdzorg"))

        // An unknown section name ends on the error message.
        open("https://www.pritefen.example/sectie/onbekend")
        assertTrue(shows("Deze sectie kon niet worden geladen."))
    }

    @Test
    fun teaserTapOpensItsArticleAmongTheSectionsArticles() {
        val activity = open()

        // The ids passed on follow the section's own order, not sorted order: 111 comes before
        // 110, and the tapped 103 sits third.
        tap("Kabinet presenteert plannen voor meer woningen")

        assertEquals("detail_fragment", activity.destination)
        val args = activity.navController.currentBackStackEntry!!.arguments!!
        assertEquals("103", args.getString("selectedArticleId"))
        assertArrayEquals(
            arrayOf("102", "101", "103", "104", "105", "106", "107", "108", "109", "111", "110", "112", "113"),
            args.getStringArray("articleIds"),
        )
    }
}

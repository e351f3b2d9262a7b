/*
 * Drives MainActivity under Robolectric against a local StubServer and checks the Podcasts tab
 * from end to end. It covers the home content, series and episode pages opened by tab, tap or deep
 * link, the intents handed to the audio player, the error and retry path, and the toolbar colour
 * read from a rendered bitmap. Each test builds the activity through start, then polls with await.
 * await pumps the main looper until the text appears, because the back end answers asynchronously.
 * Started intents are read from the application shadow and reordered oldest first, and tearDown
 * closes the server and stops Koin.
 */
package com.pritefen.mcdpg

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.click
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.dp
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.test.core.app.ApplicationProvider
import backend.StubServer
import com.pritefen.MainActivity
import com.pritefen.MainTab
import com.pritefen.startBackend
import java.io.File
import nl.garnolin.mcdpg.amalia.audio.article.data.domain.model.MCDPGArticleAudioMetadata
import nl.garnolin.mcdpg.amalia.audio.playback.intent.MCDPGAudioIntentFactory
import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The Podcasts tab in MainActivity, on the stand-in back end's podcasts.json. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class PodcastDestinationTest {

    /**
     * An empty rule attaches to whatever Compose hierarchy the Robolectric-built activity sets up,
     * instead of launching an activity of its own.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * The server starts when the test instance is built, so each test method gets its own server.
     * It is a var because the unreachable-back-end test closes it and replaces it with one on the
     * same port.
     */
    private var server: StubServer = startBackend()
    /**
     * A getter, so each read takes the shadow of the current application; the started activities
     * are read from it.
     */
    private val app get() = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())

    @After
    fun tearDown() {
        server.close()
        // Clears the global Koin context so that the next test's application can start it again.
        stopKoin()
    }

    /**
     * With no link the activity gets a plain launch. With a link it gets an ACTION_VIEW intent
     * carrying that URI, which is how the deep-link tests open series, episode and video pages
     * directly. setup() takes the activity through create, start and resume.
     */
    private fun start(link: String? = null): MainActivity {
        val intent = (if (link == null) Intent(Intent.ACTION_MAIN) else Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            .setClass(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    /**
     * Polls up to 200 times with a 20 ms sleep between tries, so it gives up after roughly four
     * seconds plus looper work. Matching is by substring, so a longer text that contains the
     * phrase also counts.
     */
    private fun await(text: String) {
        repeat(200) {
            // Idling runs the work posted to the main thread, such as results coming back from
            // background loads, while the sleep gives those background threads time to answer.
            shadowOf(Looper.getMainLooper()).idle()
            if (compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()) return
            Thread.sleep(20)
        }
        throw AssertionError("\"$text\" doesn't show")
    }

    /**
     * Picks the vertically scrolling lazy list: the node must both offer scroll-to-index and
     * define a vertical scroll range, which leaves out horizontally scrolling lists that also
     * scroll by index.
     */
    private fun list() = compose.onNode(hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))

    /**
     * Only the clickable node labelled Podcasts matches, not plain text with that word. Tapping it
     * while the tab is already shown is the reselect case.
     */
    private fun tapTab() = compose.onNode(hasText("Podcasts") and hasClickAction()).performClick()

    /**
     * Renders the whole decor view into an ARGB bitmap and samples one pixel at the horizontal
     * centre, 5 px from the top. The tests compare that pixel with a theme colour, so it relies on
     * that spot being plain toolbar background.
     */
    private fun toolbarColor(activity: android.app.Activity): Int {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        return bitmap.getPixel(root.width / 2, 5)
    }

    /** The intents the app started, first first. */
    private fun startedIntents() = generateSequence { app.nextStartedActivity }.toList().reversed()

    /**
     * Opens the home and checks its section headings, the tab the activity reports and the white
     * toolbar of the light theme. It then checks that reselecting the tab returns home from a
     * series page and from a home scrolled far down.
     */
    @Test
    fun theTabShowsHomeFromTheBackEndInTheSystemsLightThemeAndReselectGoesBackHome() {
        val activity = start()
        tapTab()
        await("Luistertips van de redactie")
        listOf("Verder luisteren", "Nieuwe afleveringen", "Mijn lijst").forEach { compose.onNodeWithText(it).assertExists() }
        assertEquals(MainTab.PODCASTS, activity.currentTab)
        // The config sets no night qualifier, so the system theme is light.
        assertEquals(AmaliaColors.white.toArgb(), toolbarColor(activity))

        // The series title can appear more than once on the home; opening the first match is
        // enough.
        compose.onAllNodesWithText("De Kroongetuigen")[0].performClick()
        await("Luister de nieuwste aflevering")
        tapTab()
        await("Luistertips van de redactie")

        // Scrolls far enough down for the all-podcasts entry to be composed; reselecting must then
        // bring the top section back.
        list().performScrollToIndex(14)
        await("Alle podcasts")
        tapTab()
        await("Luistertips van de redactie")
    }

    /**
     * Starts podcast playback from a home tile, opens the My list link, and starts the article
     * player from a section row, then checks the three intents in launch order.
     */
    @Test
    fun homeActionsStartThePlayerAndOpenMyList() {
        start()
        tapTab()
        await("Verder luisteren")
        // The tile's play button, at the end of its controls, hides from accessibility: tap where it is.
        compose.onAllNodes(hasText("Een week vol verkiezingen") and hasClickAction())[0]
            .performTouchInput { click(Offset(right - 30.dp.toPx(), bottom - 24.dp.toPx())) }
        // The Open action leaves the app with a view intent for the list's web address, as the
        // assertion on myList shows.
        compose.onNodeWithText("Open").performClick()
        list().performScrollToIndex(10)
        await("Wateroverlast")
        compose.onNodeWithText("Waar mag je tijdens de avondspits hinder verwachten?").performClick()
        // Runs pending main-thread work so the last click's intent has been started before the
        // intents are read.
        shadowOf(Looper.getMainLooper()).idle()

        // Destructuring needs at least three started intents, taken in launch order.
        val (podcast, myList, articles) = startedIntents()
        assertEquals(MCDPGAudioIntentFactory.ACTION_PLAY_PODCAST, podcast.action)
        assertEquals("week-12", podcast.getStringExtra(MCDPGAudioIntentFactory.EXTRA_PODCAST_ID))
        assertEquals("PodcastDestination", podcast.getStringExtra(MCDPGAudioIntentFactory.EXTRA_PLAYBACK_MODE))
        assertEquals("https://www.pritefen.example/luister-later", myList.dataString)
        assertEquals(MCDPGAudioIntentFactory.ACTION_OPEN_PLAYER, articles.action)
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        val items = articles.getSerializableExtra(MCDPGAudioIntentFactory.EXTRA_ARTICLE_AUDIO_ITEMS) as List<MCDPGArticleAudioMetadata>
        // The player gets the whole section's articles, not just the tapped one. Start index 1
        // selects the second of the three, and auto start is on.
        assertEquals(listOf("urn:article:a201", "urn:article:a202", "urn:article:a203"), items.map { it.publicationId })
        assertEquals(1, articles.getIntExtra(MCDPGAudioIntentFactory.EXTRA_START_INDEX, -1))
        assertTrue(articles.getBooleanExtra(MCDPGAudioIntentFactory.EXTRA_AUTO_START, false))
    }

    /**
     * Opens a series page by deep link, scrolls it twice to make it load more episodes, then
     * checks that back leads to the podcast home.
     */
    @Test
    fun aSeriesLinkOpensItsPageThatLoadsMoreAndBackGoesHome() {
        val activity = start("https://www.pritefen.example/podcasts/de-kroongetuigen")
        await("Luister de nieuwste aflevering")
        assertEquals(MainTab.PODCASTS, activity.currentTab)
        // Scrolling near the end of the loaded episodes is what triggers loading more; this title
        // only appears once that load is done.
        list().performScrollToIndex(5)
        await("Het vergeten bewijs")
        // About 400 ms of idling and sleeping lets the first extra load finish before the list is
        // scrolled again.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        list().performScrollToIndex(7)
        await("Het begin")

        // Back from a page opened by link lands on the podcast home instead of leaving the app.
        activity.onBackPressedDispatcher.onBackPressed()
        await("Luistertips van de redactie")
    }

    /**
     * Plays an episode opened by deep link, taps a link inside its description, and opens its
     * series from the episode page.
     */
    @Test
    fun anEpisodePagePlaysOpensItsLinksAndItsSeries() {
        start("https://www.pritefen.example/podcasts/de-week/week-12")
        await("ons verslag")
        compose.onNodeWithText("Afspelen").performClick()
        val description = compose.onNodeWithText("ons verslag", substring = true)
        val layout = mutableListOf<TextLayoutResult>()
        // GetTextLayoutResult fills the list with the layout of the description text. The link has
        // no node of its own, so its position has to come from that layout.
        description.fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(layout)
        // The bounding box of a character two places into the link phrase lies inside the link,
        // and its centre is the tap target.
        val linkBox = layout[0].getBoundingBox(layout[0].layoutInput.text.indexOf("ons verslag") + 2)
        description.performTouchInput { click(linkBox.center) }
        // The play button's intent was started first, then the link's view intent.
        val (play, link) = startedIntents()
        assertEquals("week-12", play.getStringExtra(MCDPGAudioIntentFactory.EXTRA_PODCAST_ID))
        assertEquals("https://www.pritefen.example/nieuws/verkiezingen~a100", link.dataString)

        compose.onNodeWithText("De Week").performClick()
        await("Elke vrijdag het nieuws")
    }

    /**
     * Starts the app with the back end down, checks the error screen and where its retry button
     * sits, then brings the back end up again and retries.
     */
    @Test
    fun anUnreachableBackEndShowsAnErrorAndRetryLoadsTheHome() {
        // The port is kept so that the new server answers at the same address the app already
        // uses.
        val port = Uri.parse(server.baseUrl).port
        server.close()
        val activity = start()
        tapTab()
        await("Er ging iets mis")
        // The retry button sits in the lower half of the window.
        assertTrue(compose.onNodeWithText("Opnieuw").fetchSemanticsNode().boundsInWindow.top > activity.window.decorView.height / 2)
        // The new server serves the directory named by the stubs.data system property, on the old
        // port.
        server = StubServer(File(System.getProperty("stubs.data")), port)
        compose.onNodeWithText("Opnieuw").performClick()
        await("Luistertips van de redactie")
    }

    /**
     * Opens a video show by deep link, follows its podcast link, and checks the colour and the
     * back behaviour of the series page.
     */
    @Test
    fun fromTheVideoTabAShowsPodcastOpensItsSeriesInTheDarkAndBackReturnsToTheShow() {
        val activity = start("https://www.pritefen.example/video/shows/ochtendshow")
        await("Luister de podcast")
        compose.onNodeWithText("Luister de podcast").performClick()
        await("Een week vol verkiezingen")
        // The series page reached from video paints the toolbar with the dark colour, even though
        // the system theme is light.
        assertEquals(AmaliaColors.blackPearl.toArgb(), toolbarColor(activity))
        compose.onNodeWithContentDescription("Terug").performClick()
        await("Het nieuws van de nacht")
        // After Terug the show page is back and the series page is gone.
        compose.onNodeWithText("Een week vol verkiezingen").assertDoesNotExist()
    }
}

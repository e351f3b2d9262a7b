/*
 * Checks the article detail screen, reached through article links on MainActivity, against the
 * texts that the StubServer's articles render in Compose. Texts are read from the unmerged
 * semantics tree of every composition, so order checks follow tree order. The tests drive taps,
 * scrolls, double taps and pinches through the compose rule, and read analytics events from
 * ShadowLog under the AnalyticsTracker tag. settle() after each step lets back-end answers and
 * navigation land before the test asserts.
 */
package com.pritefen.article

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.click
import androidx.compose.ui.test.doubleClick
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.pinch
import androidx.compose.ui.text.TextLayoutResult
import androidx.test.core.app.ApplicationProvider
import backend.StubServer
import com.pritefen.MainActivity
import com.pritefen.settle
import com.pritefen.startBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1200dp")
class ArticleDetailFragmentTest {

    /**
     * An empty compose rule sets no content of its own; it finds the nodes of the compositions
     * inside the activities that open builds.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var backend: StubServer
    private val opened = mutableListOf<ActivityController<MainActivity>>()

    @Before
    fun setUp() {
        backend = startBackend()
    }

    @After
    fun tearDown() {
        opened.forEach { it.pause().stop().destroy() }
        compose.waitForIdle()
        backend.close()
    }

    /**
     * Opens an article by putting its id after "~a" in the link's last path part. Each call builds
     * a new activity, and earlier ones stay alive until tearDown.
     */
    private fun open(id: String): MainActivity {
        val link = Uri.parse("https://www.pritefen.example/nieuws/binnenland/brand~a$id")
        val intent = Intent(Intent.ACTION_VIEW, link).setClass(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { opened += it }.get().also { settle() }
    }

    /**
     * Collects every node's Text values in tree order, using an always-true matcher. The tree is
     * unmerged, so a text inside a clickable row is listed on its own.
     */
    private fun texts() = compose.onAllNodes(SemanticsMatcher("any") { true }, useUnmergedTree = true).fetchSemanticsNodes()
        .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }

    /**
     * Null when the back stack has no entry or the entry carries no selectedArticleId.
     */
    private val MainActivity.shownArticle get() = navController.currentBackStackEntry?.arguments?.getString("selectedArticleId")

    /**
     * Finds the first position in texts of each expected prefix and passes when all are found in
     * ascending order. For example, positions [2, 5, 9] pass, while [2, 9, 5] or any -1 fail;
     * equal positions also pass.
     */
    private fun assertInOrder(expected: List<String>, texts: List<String>) {
        val positions = expected.map { text -> texts.indexOfFirst { it.startsWith(text) } }
        assertTrue("$expected in $texts", positions.all { it >= 0 } && positions == positions.sorted())
    }

    @Test
    fun articleLinkShowsItsComponentsInOrder() {
        open("101")
        assertInOrder(listOf("Grote brand in de binnenstad", "Een brand in een pand", "Door Sanne de Vries", "Inhoud", "De nacht van de brand",
            "De brandweer bij het pand", "Foto: Pritefen", "De brand brak rond drie uur uit"), texts())

        open("102")
        // Keeps only the texts after the last "Podcasts" text. With none, lastIndexOf gives -1 and
        // the whole list is kept.
        val advertorial = texts().let { it.subList(it.lastIndexOf("Podcasts") + 1, it.size) }
        assertInOrder(listOf("Zo maakt u uw huis brandveilig", "IN SAMENWERKING MET VEILIG WONEN", "Met drie eenvoudige stappen",
            "Door Veilig Wonen", "Inhoud", "Rookmelders", "Een rookmelder aan het plafond", "Een rookmelder op elke verdieping"), advertorial)
        // containsAll needs exact whole texts, unlike the prefix match in assertInOrder.
        assertTrue(advertorial.containsAll(listOf("Advertorial", "In samenwerking met Veilig Wonen")))
    }

    @Test
    fun unknownArticleShowsTheError() {
        open("999")
        compose.onNodeWithText("Dit artikel is niet gevonden.").assertExists()
    }

    @Test
    fun linkTableOfContentsAndInlineArticleReachTheirTargets() {
        val activity = open("101")
        val paragraph = compose.onNodeWithText("De brand brak", substring = true)
        val layout = mutableListOf<TextLayoutResult>()
        // The layout action fills the list with the paragraph's TextLayoutResult. The box of the
        // link text's first character is then tapped at its centre, in the node's own coordinates.
        paragraph.fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(layout)
        val link = layout[0].getBoundingBox(layout[0].layoutInput.text.indexOf("hoe u uw huis"))
        paragraph.performTouchInput { click(Offset(link.center.x, link.center.y)) }
        settle()
        assertEquals("102", activity.shownArticle)

        activity.onBackPressedDispatcher.onBackPressed()
        settle()
        // The follow-up text is absent until its heading is tapped.
        compose.onNodeWithText("De gemeente zoekt", substring = true).assertDoesNotExist()
        compose.onNodeWithText("De dag erna").performClick()
        compose.onNodeWithText("De gemeente zoekt", substring = true).assertExists()
        compose.onNodeWithText("Door Tom Bakker op 18 december 2026").assertExists()

        // Index 1 picks the second "Lees het hele artikel" node in the tree, which also leads to
        // article 102.
        compose.onAllNodes(SemanticsMatcher("read more") { node ->
            node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Lees het hele artikel" } == true
        })[1].performClick()
        settle()
        assertEquals("102", activity.shownArticle)
    }

    @Test
    fun impressionsAndTheEndAreTrackedAndTheScrollPositionIsKept() {
        val activity = open("101")
        compose.onNode(hasScrollAction()).performScrollToIndex(12)
        settle()
        // Each event is one log message, with the event name first and parameters as name=value.
        val events = ShadowLog.getLogsForTag("AnalyticsTracker").map { it.msg }
        assertTrue(events.toString(), events.any { it.startsWith("component_impression") && "name=title" in it && "article_id=101" in it })
        assertTrue(events.toString(), events.any { it.startsWith("end_of_article") })

        // Goes to article 102 and back. The footer text being present and the title absent show
        // that the list came back scrolled down, not at its top.
        activity.onDeepLink(Uri.parse("https://www.pritefen.example/nieuws/binnenland/brand~a102"), null)
        settle()
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
        assertEquals("101", activity.shownArticle)
        compose.onNodeWithText("Dit artikel was nuttig").assertExists()
        compose.onNodeWithText("Grote brand in de binnenstad").assertDoesNotExist()
    }

    @Test
    fun pictureOpensZoomableAndItsControlsHideWhileZoomed() {
        open("101")
        compose.onNodeWithContentDescription("De brandweer bij het pand aan de Markt").performClick()
        compose.onNodeWithText("Sluiten").assertExists()
        // The gallery lies over the article's list, so a double tap on the list zooms the picture.
        val gallery = compose.onNode(hasScrollAction())
        // A double tap zooms in and hides the controls; a second double tap zooms out and shows
        // them again.
        gallery.performTouchInput { doubleClick() }
        compose.onNodeWithText("Sluiten").assertDoesNotExist()
        gallery.performTouchInput { doubleClick() }
        compose.onNodeWithText("Sluiten").assertExists()
        // The fingers move apart from 20 to 200 px on each side of the centre, which zooms in.
        gallery.performTouchInput { pinch(center - Offset(20f, 0f), center - Offset(200f, 0f), center + Offset(20f, 0f), center + Offset(200f, 0f)) }
        compose.onNodeWithText("Sluiten").assertDoesNotExist()
        // Apart, so that the two pinches are no double tap.
        compose.mainClock.advanceTimeBy(1000)
        // This pinch brings the fingers together from 180 to 10 px, which zooms out so the
        // controls return and Sluiten can close the gallery.
        gallery.performTouchInput { pinch(center - Offset(180f, 0f), center - Offset(10f, 0f), center + Offset(180f, 0f), center + Offset(10f, 0f)) }
        compose.onNodeWithText("Sluiten").performClick()
        compose.onNodeWithText("Sluiten").assertDoesNotExist()
    }
}

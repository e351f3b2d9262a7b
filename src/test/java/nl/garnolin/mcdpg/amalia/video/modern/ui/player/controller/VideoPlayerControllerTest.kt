/*
 * Tests the inline and fullscreen video controllers through MCDPGVideoEmbed on the back end's temp
 * data. One test scrolls embeds out of the window and checks which ones are muted and which are
 * paused. The other opens the fullscreen dialog, checks that a tracking event is sent and that the
 * controls stay hidden while playing, then closes it. setUp installs the decoder before starting
 * the back end, and tearDown calls stopVideos before closing it.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui.player.controller

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.unit.dp
import backend.StubServer
import com.pritefen.installVideoDecoder
import com.pritefen.startBackend
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.AmaliaTrackingDispatcher
import nl.garnolin.mcdpg.amalia.video.modern.ui.MCDPGVideoEmbed
import nl.garnolin.mcdpg.amalia.video.modern.ui.embed
import nl.garnolin.mcdpg.amalia.video.modern.ui.showContent
import nl.garnolin.mcdpg.amalia.video.modern.ui.shows
import nl.garnolin.mcdpg.amalia.video.modern.ui.stopVideos
import nl.garnolin.mcdpg.amalia.video.modern.ui.until
import nl.garnolin.mcdpg.amalia.video.modern.ui.videoData
import nl.garnolin.mcdpg.amalia.video.player.model.MCDPGVideoPlaybackOptions
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The inline and the fullscreen controllers, through the embed.
 * In a sandbox of its own (native graphics): other tests' screens left in the shared one keep
 * Compose from getting idle.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class VideoPlayerControllerTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var backend: StubServer
    /**
     * The options shared by the tests that need playback to start without a tap.
     */
    private val autoPlay = MCDPGVideoPlaybackOptions(autoPlay = true)

    @Before
    fun setUp() {
        installVideoDecoder()
        backend = startBackend(videoData())
    }

    @After
    fun tearDown() {
        compose.stopVideos()
        backend.close()
    }

    @Test
    fun leavingTheWindowMutesALiveVideoAndPausesAnother() {
        // Two embeds sit in a scrolling column with a 2000 dp spacer after them. Scrolling to
        // "Einde" takes both out of the 891 dp-high window, and scrolling to "Begin" brings them
        // back.
        showContent {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                Text("Begin")
                listOf("4457", "4455").forEach { MCDPGVideoEmbed(it, Modifier.fillMaxWidth().aspectRatio(16f / 9f)) }
                Spacer(Modifier.height(2000.dp))
                Text("Einde")
            }
        }
        // The wait lasts until both embeds have loaded and each shows its play button.
        compose.until { compose.onAllNodesWithText("Afspelen").fetchSemanticsNodes().size == 2 }
        // The first embed is "4457". After it scrolls out, it still shows "Pauzeren" but is muted,
        // which matches the case the test's name calls a live video.
        compose.onAllNodesWithText("Afspelen")[0].performClick()
        compose.until { compose.shows("Pauzeren") }
        compose.onNodeWithText("Einde").performScrollTo()
        compose.until { compose.shows("Geluid uit") }
        assertTrue(compose.shows("Pauzeren"))

        compose.onNodeWithText("Begin").performScrollTo()
        // onNodeWithText needs exactly one match, so only the second embed may still be showing
        // "Afspelen" here.
        compose.onNodeWithText("Afspelen").performClick()
        // The video has started playing at 0:00. Scrolling away then waits until no node anywhere
        // shows "Pauzeren".
        compose.until { compose.shows("0:00 / 0:02") && compose.shows("Pauzeren") }
        compose.onNodeWithText("Einde").performScrollTo()
        compose.until { !compose.shows("Pauzeren") }
    }

    @Test
    fun aFullscreenRequestIsTrackedAndShowsTheVideoFullscreenWithItsControlsHiddenWhilePlaying() {
        val events = mutableListOf<String>()
        // With Unconfined, each event is added to the list in the thread that emits it, so it is
        // already there when the click returns. The scope is cancelled at the end of the test.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        scope.launch {
            AmaliaKoinContext.instance.requireKoin("test").get<AmaliaTrackingDispatcher>().events.collect { events += it.name }
        }
        embed("4455", autoPlay)
        compose.until { compose.shows("Pauzeren") }

        compose.onNodeWithText("Volledig scherm").performClick()
        // The fullscreen click is tracked as "player_click_to_fullscreen" and opens a dialog.
        // While the video plays, the dialog's controls, including "Sluiten", are hidden.
        assertTrue("player_click_to_fullscreen" in events)
        assertTrue(compose.onAllNodes(isDialog()).fetchSemanticsNodes().isNotEmpty())
        assertFalse(compose.shows("Sluiten"))
        // Tapping the first clickable node in the dialog brings the controls back.
        compose.onAllNodes(hasClickAction() and hasAnyAncestor(isDialog()))[0].performClick()
        assertTrue(compose.shows("Sluiten"))

        compose.onNodeWithText("Sluiten").performClick()
        // Closing the dialog removes it, and the inline video plays on to 0:01.
        assertTrue(compose.onAllNodes(isDialog()).fetchSemanticsNodes().isEmpty())
        compose.until { compose.shows("0:01 / 0:02") }
        scope.cancel()
    }
}

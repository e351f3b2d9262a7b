/*
 * Starts MainActivity against a stub backend serving video data and scrolls the front page to its
 * video teaser. It then drives playback through the Compose test rule. The decoder and backend are
 * set up before the activity is launched, and videos are stopped before the backend closes. One
 * test backgrounds the app mid-play. The other turns features off through `enableOnly` to get the
 * legacy embed.
 */
package section.teasers.videocarousel

import android.content.Intent
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ApplicationProvider
import backend.StubServer
import com.pritefen.MainActivity
import com.pritefen.installVideoDecoder
import com.pritefen.settle
import com.pritefen.startBackend
import features.FeatureManager
import nl.garnolin.mcdpg.amalia.video.modern.ui.launch
import nl.garnolin.mcdpg.amalia.video.modern.ui.shows
import nl.garnolin.mcdpg.amalia.video.modern.ui.stopVideos
import nl.garnolin.mcdpg.amalia.video.modern.ui.until
import nl.garnolin.mcdpg.amalia.video.modern.ui.videoData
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

/** Switches on only [features] (FeatureManager reads them from the app's resources at its start). */
fun enableOnly(vararg features: String) =
    FeatureManager::class.java.getDeclaredField("enabled").apply { isAccessible = true }.set(FeatureManager, features.toSet())

/**
 * The video teaser of the front page, in the app as it starts.
 * In a sandbox of its own (native graphics): other tests' screens left in the shared one keep
 * Compose from getting idle.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class NativeVideoEmbedTest {

    // The rule is empty because each test launches MainActivity itself through `launch`.
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var backend: StubServer

    @Before
    fun setUp() {
        // Both the decoder and the backend must be in place before `openTheVideoTeaser` launches
        // the app, which fetches its front page as it starts.
        installVideoDecoder()
        backend = startBackend(videoData())
    }

    @After
    fun tearDown() {
        compose.stopVideos()
        backend.close()
    }

    // Returns what `launch` returns, since `also` hands back its receiver. It waits for the app to
    // settle, scrolls the first scrollable node to the teaser's headline, and waits until the play
    // button "Afspelen" is shown.
    private fun openTheVideoTeaser() =
        launch(MainActivity::class.java, Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java))
            .also {
                settle()
                compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText("Video: zo ziet de nieuwe brug eruit"))
                compose.until { compose.shows("Afspelen") }
            }

    @Test
    fun theTeaserPlaysOnATapAndPausesWhenTheAppGoesToTheBackground() {
        val activity = openTheVideoTeaser()
        assertTrue(compose.shows("Zo ziet de nieuwe brug eruit"))

        compose.onNodeWithText("Afspelen").performClick()
        // Playback is confirmed only once the position reads one second into the two-second clip.
        compose.until { compose.shows("0:01 / 0:02") }
        // Pausing and stopping, then starting and resuming, takes the activity through the
        // background and back.
        activity.pause().stop()
        activity.start().resume()

        compose.until { compose.shows("Afspelen") }
        // "Afspelen" is back and the position is still 0:01, so the player paused rather than
        // restarting.
        assertTrue(compose.shows("0:01 / 0:02"))
    }

    @Test
    fun withoutTheModernEmbedsTheLegacyEmbedPlaysTheTeaser() {
        // Every feature but the overlay is switched off, which takes away the modern embeds.
        enableOnly("FEATURE_MODERN_PLAYER_OVERLAY")
        openTheVideoTeaser()
        assertFalse(compose.shows("Zo ziet de nieuwe brug eruit"))

        compose.onNodeWithText("Afspelen").performClick()
        compose.until { compose.shows("0:01 / 0:02") }
    }
}

/*
 * Follows a video link through MainActivity, checks the overlay intent that it starts, and then
 * runs that overlay in Compose. followTheVideoLink launches MainActivity with an explicit VIEW
 * intent, lets it settle and takes the next activity that Robolectric recorded as started. Each
 * test gets a fresh server and decoder set-up, and tearDown stops the videos before it closes the
 * server.
 */
package nl.garnolin.mcdpg.amalia.video.overlay.ui

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import backend.StubServer
import com.pritefen.MainActivity
import com.pritefen.MainApplication
import com.pritefen.R
import com.pritefen.installVideoDecoder
import com.pritefen.settle
import com.pritefen.startBackend
import nl.garnolin.mcdpg.amalia.video.modern.ui.launch
import nl.garnolin.mcdpg.amalia.video.modern.ui.shows
import nl.garnolin.mcdpg.amalia.video.modern.ui.stopVideos
import nl.garnolin.mcdpg.amalia.video.modern.ui.until
import nl.garnolin.mcdpg.amalia.video.modern.ui.videoData
import nl.garnolin.mcdpg.amalia.video.overlay.data.MCDPGAmaliaVideoOverlayAdProperties
import nl.garnolin.mcdpg.amalia.video.player.clipPlayable
import nl.garnolin.mcdpg.amalia.video.player.coordinator.MCDPGVideoPlayerCoordinator
import nl.garnolin.mcdpg.amalia.video.player.model.MCDPGAdTrackingProperties
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import section.teasers.videocarousel.enableOnly

/**
 * The video link opens the overlay, which plays its production.
 * In a sandbox of its own (native graphics): other tests' screens left in the shared one keep
 * Compose from getting idle.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class MCDPGVideoOverlayActivityTest {

    /**
     * An empty rule launches no activity itself; the tests start MainActivity and the overlay with
     * launch, and the rule only finds and waits on their nodes.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<MainApplication>()
    private lateinit var backend: StubServer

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

    /** The intent that the app starts for the video link. */
    private fun followTheVideoLink(): Intent {
        // setClass makes the intent explicit, so MainActivity receives it without intent
        // resolution; the link's last path segment, 4455, is the id that the started intent must
        // carry.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.pritefen.example/video/4455")).setClass(app, MainActivity::class.java)
        launch(MainActivity::class.java, link)
        settle()
        // nextStartedActivity takes the intent off Robolectric's record of started activities, so
        // a later call returns a newer one.
        return shadowOf(app).nextStartedActivity.also { assertEquals("4455", it.getStringExtra(MCDPGVideoOverlayActivity.EXTRA_OVERLAY_ID)) }
    }

    @Test
    fun theOverlayPlaysTheLinkedProductionSharesItAndPlaysAPickedOneInstead() {
        val intent = followTheVideoLink()
        assertTrue(intent.getSerializableExtra(MCDPGVideoOverlayActivity.EXTRA_AD_PROPERTIES) is MCDPGAdTrackingProperties)
        assertTrue(intent.hasExtra(MCDPGVideoOverlayActivity.EXTRA_ACCESS_TOKEN))
        val overlay = launch(MCDPGVideoOverlayActivity::class.java, intent).get()
        // The 'Pauzeren' label is awaited as the sign that playback began; the title check only
        // runs after it.
        compose.until { compose.shows("Pauzeren") }
        assertTrue(compose.shows("Zo ziet de nieuwe brug eruit"))
        compose.onNodeWithText("Volledig scherm").performClick()
        compose.waitForIdle()
        // The fullscreen control asks for sensor landscape on the overlay activity itself.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, overlay.requestedOrientation)

        compose.onNodeWithText("Delen").performClick()
        // The started intent wraps the share intent in EXTRA_INTENT, as a chooser does; the double
        // bang fails the test if it is absent.
        val share = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://www.pritefen.example/video/4455", share.getStringExtra(Intent.EXTRA_TEXT))

        compose.onNodeWithText("Dronebeelden van de haven").performClick()
        // '0:01 / 0:02' means the picked production plays the two-second clip and has reached its
        // first second.
        compose.until { compose.shows("0:01 / 0:02") }
        val (player, created) = MCDPGVideoPlayerCoordinator.getOrCreatePlayer(clipPlayable(backend.baseUrl).copy(mediaId = "4455"))
        // created being true means no player was left registered for the linked production's
        // playable after the switch; the new one is disposed so it does not outlive the test.
        assertTrue(created)
        player.dispose()
    }

    @Test
    fun withoutTheModernOverlayTheLinkOpensItInTheLegacyStyle() {
        enableOnly()
        val intent = followTheVideoLink()

        // getIntExtra falls back to 0, which is never a valid resource id, so a missing style
        // fails here instead of matching.
        assertEquals(R.style.AppTheme_Mediacore_Video_Player_Overlay, intent.getIntExtra(MCDPGVideoOverlayActivity.EXTRA_STYLE, 0))
        assertTrue(intent.getSerializableExtra(MCDPGVideoOverlayActivity.EXTRA_AD_PROPERTIES) is MCDPGAmaliaVideoOverlayAdProperties)
    }
}

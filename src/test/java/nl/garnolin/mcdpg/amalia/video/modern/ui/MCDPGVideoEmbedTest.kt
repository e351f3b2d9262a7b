/*
 * Drives MCDPGVideoEmbed, and its view model directly, against the back end serving a temp copy of
 * the data. The first test follows one frame from loading to not found. It adds the production to
 * the data, retries, plays it to the end, where a recommendation shows, and replays it. The second
 * test checks that an autoplay embed plays muted and that picking a recommendation plays next.
 * setUp installs the decoder before starting the back end, and tearDown stops the videos and SDK
 * before closing it.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import backend.StubServer
import com.pritefen.installVideoDecoder
import com.pritefen.startBackend
import java.io.File
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.video.modern.data.intent.AmaliaVideoIntent
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.AmaliaVideoPlayerFrameConfig
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.VideoPlayerFrameState
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.VideoPlayerFrameViewModel
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerPlaybackMode
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoStartingMethod
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoTrackingParameters
import nl.garnolin.mcdpg.amalia.video.player.model.MCDPGVideoPlaybackOptions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The inline embed, as the app's start installs the SDK, on the stand-in video API.
 * In a sandbox of its own (native graphics): other tests' screens left in the shared one keep
 * Compose from getting idle.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class MCDPGVideoEmbedTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Each test instance gets its own copy, so the edit to productions.json made below stays in
     * that test.
     */
    private val data = videoData()
    private lateinit var backend: StubServer

    @Before
    fun setUp() {
        installVideoDecoder()
        backend = startBackend(data)
    }

    @After
    fun tearDown() {
        compose.stopVideos()
        backend.close()
    }

    @Test
    fun theFrameLoadsThenShowsErrorWithRetryIdlePlayingAndCompleted() {
        // The view model comes from Koin with a default frame config. Right after loadVideo
        // returns, and before the looper runs, it reports LoadingState.
        val model = AmaliaKoinContext.instance.requireKoin("test")
            .get<VideoPlayerFrameViewModel> { parametersOf(AmaliaVideoPlayerFrameConfig()) }
        model.loadVideo(
            AmaliaVideoIntent.EmbedIntent(
                "4455", MCDPGVideoPlaybackOptions(),
                AmaliaVideoTrackingParameters(AmaliaVideoStartingMethod.ClickToPlay, AmaliaVideoPlayerPlaybackMode.NativeEmbedded),
            )
        )
        assertEquals(VideoPlayerFrameState.LoadingState, model.state.value)

        // There is no "4458" in the data, so the embed ends up showing the not-found text.
        embed("4458")
        compose.until { compose.shows("The video was not found") }
        val productions = File(data, "productions.json")
        // replaceFirst puts the new entry just after the first "{", at the start of the object. So
        // "4458" now exists with a 2000 duration, premium status, the clip and a recommendation of
        // "4455", and the retry then finds it.
        productions.writeText(
            productions.readText().replaceFirst(
                "{", """{"4458": {"title": "Nieuw", "duration": 2000, "premium": true, "url": "media/clip.mp4", "recommendations": ["4455"]},""",
            )
        )
        compose.onNodeWithText("Opnieuw proberen").performClick()
        compose.until { compose.shows("Nieuw") }
        compose.onNodeWithContentDescription("Premium").assertExists()
        // A duration of 2000 is shown as "0:02".
        assertTrue(compose.shows("0:02"))

        compose.onNodeWithText("Afspelen").performClick()
        // The clip passes one second, then ends. At the end a replay button and the recommended
        // production's title show.
        compose.until { compose.shows("0:01 / 0:02") }
        compose.until { compose.shows("Opnieuw afspelen") }
        assertTrue(compose.shows("Zo ziet de nieuwe brug eruit"))
        compose.onNodeWithText("Opnieuw afspelen").performClick()
        compose.until { compose.shows("0:01 / 0:02") }
    }

    @Test
    fun anAutoplayedEmbedPlaysMutedAndAPickedRecommendationPlaysNext() {
        // With autoPlay and autoMute set, the clip plays without a tap and shows as muted.
        embed("4455", MCDPGVideoPlaybackOptions(autoPlay = true, autoMute = true))
        compose.until { compose.shows("0:01 / 0:02") }
        assertTrue(compose.shows("Geluid uit"))

        // Once the clip ends, its recommendation shows, and tapping it starts playback again.
        compose.until { compose.shows("Dronebeelden van de haven") }
        compose.onNodeWithText("Dronebeelden van de haven").performClick()
        compose.until { compose.shows("0:01 / 0:02") }
    }
}

/*
 * Drives the audio player activity end to end under Robolectric. Intents come from a deep link or
 * from MCDPGAudioIntentFactory and open AmaliaAudioPlayerActivity, whose Compose UI is queried
 * through an empty compose rule. The current player is read from AmaliaCurrentAudioPlayerProvider
 * and the queue from AmaliaAudioQueueHolder, both resolved from the test Koin context. Each test
 * starts the back end and installs audio codecs first. tearDown disposes any current player before
 * closing the server and stopping Koin. settle() runs after each launch or click so pending work
 * finishes before the asserts.
 */
package nl.garnolin.mcdpg.amalia.audio.playback

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import backend.StubServer
import com.pritefen.MainActivity
import com.pritefen.MainApplication
import com.pritefen.installAudioCodecs
import com.pritefen.settle
import com.pritefen.startBackend
import nl.garnolin.mcdpg.amalia.analytics.player.audio.AudioPlayerPlayerStartingMethod
import nl.garnolin.mcdpg.amalia.audio.article.data.domain.model.MCDPGArticleAudioMetadata
import nl.garnolin.mcdpg.amalia.audio.playback.intent.MCDPGAudioIntentFactory
import nl.garnolin.mcdpg.amalia.audio.queue.AmaliaAudioQueueHolder
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.player.common.playertype.PlaybackType
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.MCDPGAudioPlayerPlaybackMode
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.currentowner.AmaliaCurrentAudioPlayerProvider
import nl.garnolin.mcdpg.amalia.player.modern.audio.statemachine.model.AmaliaAudioPlayerPlaybackState
import nl.garnolin.mcdpg.amalia.player.modern.tracking.AmaliaAudioPlayerTracking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * In a sandbox of its own (native graphics): other tests' screens left in the shared one keep
 * Compose from getting idle.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AmaliaAudioPlayerActivityTest {

    /**
     * The rule starts no activity itself, because the activity is launched through Robolectric. It
     * is still used to find nodes in the activity's Compose content.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<MainApplication>()
    private lateinit var backend: StubServer
    private val koin get() = AmaliaKoinContext.instance.requireKoin("test")
    /**
     * These getters resolve from Koin on each use, because the context is stopped after every
     * test.
     */
    private val provider get() = koin.get<AmaliaCurrentAudioPlayerProvider>()
    private val factory get() = koin.get<MCDPGAudioIntentFactory>()

    @Before
    fun setUp() {
        backend = startBackend()
        // Runs before any activity is launched, so players created in the tests see the installed
        // codecs.
        installAudioCodecs()
    }

    @After
    fun tearDown() {
        // Disposing first releases the player while Koin and the server are still up.
        // currentPlayer is null when no player was created, as in the error test, and the safe
        // call then does nothing.
        provider.currentPlayer?.dispose()
        backend.close()
        stopKoin()
    }

    /**
     * Builds the activity and takes it through setup, then settles so loading finishes before the
     * caller asserts.
     */
    private fun openPlayer(intent: Intent) =
        Robolectric.buildActivity(AmaliaAudioPlayerActivity::class.java, intent).setup().get().also { settle() }

    @Test
    fun podcastLinkOpensThePlayerOnTheEpisodeWhichPlaysOnPlay() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.pritefen.example/podcast/aflevering/501"))
        // MainActivity handles the link and starts the player activity. That started intent is
        // taken from the shadow application and replayed into openPlayer.
        Robolectric.buildActivity(MainActivity::class.java, link.setClass(app, MainActivity::class.java)).setup()
        settle()
        openPlayer(shadowOf(app).nextStartedActivity)

        compose.onNodeWithText("De dag: het water komt").assertExists()
        val player = provider.currentPlayer!!
        // A link opens the episode paused, in Default mode with the CLICKTOPLAY starting method,
        // until the control labelled Afspelen is clicked.
        assertEquals(AmaliaAudioPlayerPlaybackState.Content.Paused, player.state.playbackState)
        assertEquals(MCDPGAudioPlayerPlaybackMode.Default, player.playable.trackingParameters.playbackMode)
        assertEquals(AudioPlayerPlayerStartingMethod.CLICKTOPLAY, player.playable.trackingParameters.startingMethod)

        compose.onNodeWithText("Afspelen").performClick()
        settle()
        assertEquals(AmaliaAudioPlayerPlaybackState.Content.Playing, player.state.playbackState)
        compose.onNodeWithText("Pauzeren").assertExists()

        // Its events, built by their factories: loaded once ready, started on the first play.
        val events = ShadowLog.getLogsForTag(AmaliaAudioPlayerTracking.TAG).map { it.msg }
        // Each log message starts with the event name followed by a space, so substringBefore
        // yields the name. player_started appears once, after the first play.
        assertEquals(listOf("player_loaded", "player_started"), events.map { it.substringBefore(' ') })
        // The playable's Default mode is reported as native-overlay in the event, and every
        // expected key=value pair must appear in the last message.
        listOf("player_content_id=501", "player_playback_mode=native-overlay", "player_starting_method=clicktoplay", "player_duration=3")
            .forEach { assertTrue(it, it in events.last()) }

        // Its media session opens the audio player.
        assertEquals(MCDPGAudioIntentFactory.ACTION_OPEN_PLAYER, shadowOf(player.session.sessionActivity).savedIntent.action)
    }

    @Test
    fun podcastTabActionsStartThePlayerWithTheirQueue() {
        // For a podcast intent, the given id plays first and the trailing list follows it in the
        // queue, giving 501 then 502.
        openPlayer(factory.createPodcastIntent("501", false, MCDPGAudioPlayerPlaybackMode.PodcastDestination, listOf("502")))
        assertEquals(listOf("501", "502"), koin.get<AmaliaAudioQueueHolder>().items.map { it.id })
        assertEquals("501", provider.currentPlayer!!.playable.id)

        val articles = listOf("101", "104").map { MCDPGArticleAudioMetadata(it, "Artikel $it", null, false, "https://www.pritefen.example/a$it") }
        // The second launch replaces the queue with the two articles. Index 1 selects 104, which
        // ends up Playing with the AUTOPLAY starting method.
        openPlayer(factory.createQueuedArticleAudioIntent(articles, 1, true, MCDPGAudioPlayerPlaybackMode.AudioBundle))

        val player = provider.currentPlayer!!
        assertEquals(listOf("101", "104"), koin.get<AmaliaAudioQueueHolder>().items.map { it.id })
        assertEquals("104", player.playable.id)
        assertEquals(PlaybackType.Audio.Article, player.playable.type)
        assertEquals(AudioPlayerPlayerStartingMethod.AUTOPLAY, player.playable.trackingParameters.startingMethod)
        assertEquals(AmaliaAudioPlayerPlaybackState.Content.Playing, player.state.playbackState)
        compose.onNodeWithText("Haven draait recordjaar").assertExists()
    }

    @Test
    fun aQueueItemThatCanNotPlayShowsTheError() {
        // 503 cannot be played, so the activity shows the error text and no current player
        // remains.
        openPlayer(factory.createPodcastIntent("501", false, MCDPGAudioPlayerPlaybackMode.Default, listOf("503")))

        compose.onNodeWithText("Deze audio kan niet worden afgespeeld.").assertExists()
        assertNull(provider.currentPlayer)
    }
}

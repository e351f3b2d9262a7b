/*
 * Tests the miniplayer that appears once audio is playing. The test starts a podcast through
 * AmaliaAudioPlayerActivity, then opens MainActivity so the miniplayer shows, and drives the
 * playback either through the miniplayer's accessibility node or through MiniplayerStateRepository
 * directly. The player comes from the Koin-held AmaliaCurrentAudioPlayerProvider. Every check
 * reads player.state only after settle() has let the queued work run. setUp starts the back end
 * and installs audio codecs before each test, and tearDown undoes both and stops Koin.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import backend.StubServer
import com.pritefen.MainActivity
import com.pritefen.MainApplication
import com.pritefen.installAudioCodecs
import com.pritefen.settle
import com.pritefen.startBackend
import java.time.Duration
import nl.garnolin.mcdpg.amalia.analytics.player.audio.AudioPlayerPlayerStartingMethod
import nl.garnolin.mcdpg.amalia.audio.playback.AmaliaAudioPlayerActivity
import nl.garnolin.mcdpg.amalia.audio.playback.intent.MCDPGAudioIntentFactory
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.miniplayer.ui.repository.MiniplayerStateRepository
import nl.garnolin.mcdpg.amalia.player.common.playertype.PlaybackType
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioTrackingParameters
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.MCDPGAudioPlayerPlaybackMode
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.currentowner.AmaliaCurrentAudioPlayerProvider
import nl.garnolin.mcdpg.amalia.player.modern.audio.statemachine.model.AmaliaAudioPlayerPlaybackState
import org.junit.After
import org.junit.Assert.assertEquals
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

/**
 * In a sandbox of its own (native graphics): other tests' screens left in the shared one keep
 * Compose from getting idle.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MiniplayerTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<MainApplication>()
    private lateinit var backend: StubServer
    /**
     * This is a getter and not a stored value, so every use asks AmaliaKoinContext again and gets
     * the Koin context that is current at that moment.
     */
    private val koin get() = AmaliaKoinContext.instance.requireKoin("test")
    private val provider get() = koin.get<AmaliaCurrentAudioPlayerProvider>()

    @Before
    fun setUp() {
        backend = startBackend()
        installAudioCodecs()
    }

    @After
    fun tearDown() {
        // This must run before stopKoin, because provider resolves through Koin. The safe call
        // skips disposal when no player was ever made.
        provider.currentPlayer?.dispose()
        backend.close()
        stopKoin()
    }

    @Test
    fun miniplayerShowsThePlayingAudioAndDrivesItsPlayer() {
        // Podcast "501" is played in the default mode. The player activity starts it first, and
        // MainActivity is opened afterwards so its miniplayer finds the audio already playing.
        val intent = koin.get<MCDPGAudioIntentFactory>().createPodcastIntent("501", false, MCDPGAudioPlayerPlaybackMode.Default)
        Robolectric.buildActivity(AmaliaAudioPlayerActivity::class.java, intent).setup()
        settle()
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        settle()
        // The `!!` makes the test fail at once if opening the player activity left no current
        // player.
        val player = provider.currentPlayer!!

        // One accessibility node, its three actions in place of the buttons.
        val node = compose.onNode(hasContentDescription("Miniplayer: De dag: het water komt"))
        // The actions are read again on every call because their labels follow the state. After a
        // play, "Afspelen" is replaced by "Pauzeren", as the next asserts show.
        fun actions() = node.fetchSemanticsNode().config[SemanticsActions.CustomActions]
        // If no action has the label, first throws NoSuchElementException and the test fails. The
        // settle after each action lets the player's state catch up before it is asserted.
        fun act(label: String) = actions().first { it.label == label }.action().also { settle() }
        assertEquals(listOf("Snelheid wijzigen", "Afspelen", "Stoppen"), actions().map { it.label })
        assertEquals("Gepauzeerd. Snelheid x1.0", node.fetchSemanticsNode().config[SemanticsProperties.StateDescription])

        act("Afspelen")
        assertEquals(AmaliaAudioPlayerPlaybackState.Content.Playing, player.state.playbackState)
        act("Pauzeren")
        assertEquals(AmaliaAudioPlayerPlaybackState.Content.Paused, player.state.playbackState)

        // Speed steps through 1.25, 1.5, 2 and 0.75 back to 1.
        val speeds = List(5) { act("Snelheid wijzigen").let { player.state.speed } }
        // Five presses starting from 1.0 give 1.25, 1.5, 2, 0.75 and then 1 again, so the cycle
        // has five speeds and wraps back to the start.
        assertEquals(listOf(1.25f, 1.5f, 2f, 0.75f, 1f), speeds)

        // A tap opens the full player.
        generateSequence { shadowOf(app).nextStartedActivity }.toList()
        // The sequence above drains every activity start recorded so far, so the
        // nextStartedActivity read below is the one caused by this click alone.
        node.performSemanticsAction(SemanticsActions.OnClick)
        assertEquals(MCDPGAudioIntentFactory.ACTION_OPEN_PLAYER, shadowOf(app).nextStartedActivity.action)

        // Stopping the player leaves it Inactive, and the miniplayer node then leaves the tree
        // entirely.
        act("Stoppen")
        assertEquals(AmaliaAudioPlayerPlaybackState.Inactive, player.state.playbackState)
        node.assertDoesNotExist()
    }

    @Test
    fun playPauseIgnoresAStoppedOrFailedPlayer() {
        val repository = koin.get<MiniplayerStateRepository>()
        // Builds a one-item playable with the given URL and tracking session id. Every other
        // argument is fixed.
        fun playable(url: String, session: String) = AmaliaAudioPlayable(
            "e1", PlaybackType.Audio.Podcast, 0, url, null, "Kort", null, false, false, 0L, null, "",
            AmaliaAudioTrackingParameters(MCDPGAudioPlayerPlaybackMode.Default, AudioPlayerPlayerStartingMethod.CLICKTOPLAY, session),
        )
        // This is a var because the failing case below reuses it. Stopping the player and then
        // toggling it must not bring a stopped player back to life.
        var player = provider.play(listOf(playable(backend.baseUrl + "audio/aflevering.mp3", "s1")), 0, false)
        settle()
        repository.stop()
        settle()
        repository.togglePlayPause()
        settle()
        assertEquals(AmaliaAudioPlayerPlaybackState.Inactive, player.state.playbackState)

        // An item that can't be read fails once the player has run a while.
        player = provider.play(listOf(playable("data:,x", "s2")), 0, false)
        // Twenty rounds each advance the main looper by 100 ms (2 s in all) with a 10 ms real
        // pause between rounds. This gives the unreadable "data:,x" item time to move the player
        // into Error.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        assertTrue(player.state.playbackState is AmaliaAudioPlayerPlaybackState.Content.Error)
        // Toggling play and pause on a failed player leaves it in Error.
        repository.togglePlayPause()
        settle()
        assertTrue(player.state.playbackState is AmaliaAudioPlayerPlaybackState.Content.Error)
    }
}

/*
 * Runs a player from the coordinator on the server's clip and checks both its playback states and
 * the tracking events published on the dispatcher that Koin provides. The first test walks play,
 * pause, seek, volume, speed and track changes through to completion, then checks that disposal
 * lets the coordinator create a new player. The second checks that a stuck collector does not
 * stall playback and that dispose leaves nothing scheduled on the main looper.
 */
package nl.garnolin.mcdpg.amalia.video.player.core

import com.pritefen.installVideoDecoder
import com.pritefen.startBackend
import android.os.Looper
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.player.modern.model.ext.finiteProgressOrNull
import nl.garnolin.mcdpg.amalia.player.modern.model.player.AmaliaProgress
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.AmaliaTrackingDispatcher
import nl.garnolin.mcdpg.amalia.video.player.clipPlayable
import nl.garnolin.mcdpg.amalia.video.player.coordinator.MCDPGVideoPlayerCoordinator
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerConfigState
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerPlaybackState.Content
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerPlaybackState.Inactive
import nl.garnolin.mcdpg.amalia.video.player.playerView
import nl.garnolin.mcdpg.amalia.video.player.runUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The player as the app's start makes it (MainApplication installs the SDK), on the stand-in back end's clip. */
@RunWith(RobolectricTestRunner::class)
class VideoPlayerTest {

    /**
     * Unconfined runs a launched collector in the caller until it first suspends, so it is
     * subscribed before the next line acts.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    @After
    fun tearDown() {
        scope.cancel()
        stopKoin()
    }

    @Test
    fun playsPausesAndSeeksTheServedClip() = startBackend().use { server ->
        installVideoDecoder()
        val events = mutableListOf<String>()
        // Subscribed before the player exists, so player_loaded, first in the expected list, is
        // caught.
        scope.launch {
            AmaliaKoinContext.instance.requireKoin("test").get<AmaliaTrackingDispatcher>().events.collect { events += it.name }
        }
        val (player, created) = MCDPGVideoPlayerCoordinator.getOrCreatePlayer(clipPlayable(server.baseUrl))
        assertTrue(created)
        // A second request with the same playable returns the same instance.
        assertSame(player, MCDPGVideoPlayerCoordinator.getOrCreatePlayer(player.playable).first)
        val states = mutableListOf<Any>()
        scope.launch { player.stateFlow.collect { states += it.playbackState } }

        player.bindPlayerView(playerView())
        player.play()
        // Non-finite progress counts as 0, so the loop keeps going until a finite position passes
        // 500 ms.
        runUntil { (player.state.finiteProgressOrNull?.position ?: 0) > 500 }
        player.pause()
        runUntil { states.last() is Content.Paused }
        player.seek(1500)
        // The cast fails unless the state is Seeking right after seek, with position 1500 and the
        // clip's 2000 ms duration.
        val seekProgress = (player.state.playbackState as Content.Seeking).progress as AmaliaProgress.Finite
        assertEquals(1500L to 2000L, seekProgress.position to seekProgress.duration)
        player.setVolume(0f)
        player.setPlaybackSpeed(2f)
        assertEquals(AmaliaVideoPlayerConfigState(speed = 2f, volume = 0f), player.state.configState)
        // single throws unless exactly one video track is 54 high.
        player.selectTrack(player.tracks.videoTracks.single { it.height == 54 })
        player.disableSubtitleTrack()
        player.play()
        runUntil { states.last() == Content.Completed }

        assertEquals(Inactive.Unstarted, states.first())
        assertTrue(states.any { it is Content.Playing && it.progress is AmaliaProgress.Finite })
        // The seek and the speed change add nothing to this list, while setVolume(0f) adds
        // player_mute and the second play adds player_resume.
        assertEquals(
            listOf(
                "player_loaded", "player_play", "player_started", "player_pause", "player_mute",
                "player_video_quality_selected", "player_subtitles_changed", "player_resume", "player_ended",
            ),
            events,
        )
        // Disposing by id drops the player, so the same playable then gets a new one.
        MCDPGVideoPlayerCoordinator.disposePlayer(player.playableId)
        val (next, nextCreated) = MCDPGVideoPlayerCoordinator.getOrCreatePlayer(player.playable)
        assertTrue(nextCreated)
        next.dispose()
    }

    @Test
    fun aCollectorThatLagsMissesNoStateAndDisposeWhilePlayingStopsTheTickers() = startBackend().use { server ->
        installVideoDecoder()
        val player = MCDPGVideoPlayerCoordinator.getOrCreatePlayer(clipPlayable(server.baseUrl)).first
        // This collector never returns from its first value, yet playback must still pass 500 ms.
        scope.launch { player.stateFlow.collect { awaitCancellation() } }

        player.bindPlayerView(playerView())
        player.play()
        runUntil { (player.state.finiteProgressOrNull?.position ?: 0) > 500 }
        player.dispose()

        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofSeconds(20))
        // After 20 seconds of looper time, ZERO means no task is queued, so nothing keeps
        // repeating after dispose.
        assertEquals(Duration.ZERO, looper.nextScheduledTaskTime)
    }
}

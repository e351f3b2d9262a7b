/*
 * Feeds actions to a state machine made by its factory and records the playback states that its
 * listeners receive. A listener gets the current state as soon as it is added, then each change.
 * After Release, further actions add nothing, and dispose moves to Released without calling
 * listeners.
 */
package nl.garnolin.mcdpg.amalia.video.player.state

import nl.garnolin.mcdpg.amalia.player.modern.core.mapping.AmaliaPlaybackExceptionMapper
import nl.garnolin.mcdpg.amalia.player.modern.model.player.AmaliaProgress
import nl.garnolin.mcdpg.amalia.video.player.clipPlayable
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerPlaybackState
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerPlaybackState.Content
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerPlaybackState.Inactive
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerStateAction
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerStateAction.PlayerStateChange
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VideoPlayerStateMachineTest {

    private val machine = VideoPlayerStateMachine.Factory(VideoPlayerStateReducer(AmaliaPlaybackExceptionMapper()))
        .create(clipPlayable("http://127.0.0.1/"))

    private fun listen() = mutableListOf<AmaliaVideoPlayerPlaybackState>().also { seen ->
        machine.addStateListener { seen += it.playbackState }
    }

    @Test
    fun listenersGetTheCurrentStateThenEachChangeUntilReleased() {
        val first = listen()
        machine.onAction(PlayerStateChange(2, false))
        // Only one Buffering entry is expected from the repeated action.
        machine.onAction(PlayerStateChange(2, false))
        val second = listen()
        machine.onAction(AmaliaVideoPlayerStateAction.Release)
        // Comes after Release, and nothing is added to either list.
        machine.onAction(PlayerStateChange(3, true))

        assertEquals(listOf(Inactive.Unstarted, Content.Buffering(AmaliaProgress.Unknown), Inactive.Released), first)
        assertEquals(listOf(Content.Buffering(AmaliaProgress.Unknown), Inactive.Released), second)
    }

    @Test
    fun disposeReleasesWithoutTellingTheListeners() {
        val seen = listen()
        machine.dispose()
        assertEquals(listOf(Inactive.Unstarted), seen)
        // A listener added after dispose still gets the current state, Released.
        assertEquals(listOf(Inactive.Released), listen())
    }
}

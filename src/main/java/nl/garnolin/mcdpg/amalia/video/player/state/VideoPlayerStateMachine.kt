package nl.garnolin.mcdpg.amalia.video.player.state

import java.util.concurrent.CopyOnWriteArrayList
import nl.garnolin.mcdpg.amalia.player.modern.core.statemachine.AmaliaPlayerStateMachine
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerPlaybackState
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerState
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerStateAction

/**
 * State machine implementation of the player.
 *
 * Reduces [AmaliaVideoPlayerStateAction] in a [VideoPlayerStateReducer] to the current [AmaliaVideoPlayerState].
 * The same [VideoPlayerStateReducer] and [AmaliaVideoPlayable] immutable instances are used for the lifetime of this [AmaliaPlayerStateMachine].
 *
 * * When the [AmaliaVideoPlayerState] is altered, it will notify it's [stateListeners].
 * * When the [AmaliaVideoPlayerState] has reached [AmaliaVideoPlayerPlaybackState.Inactive.Released] state:
 * * * All [stateListeners] have been cleared and will not get notified from this machine.
 * * This instance should no longer be used.
 */
internal class VideoPlayerStateMachine(
    private val playable: AmaliaVideoPlayable,
    private val stateReducer: VideoPlayerStateReducer,
) : AmaliaPlayerStateMachine {
    private var state = AmaliaVideoPlayerState.default(playable)

    /*
     * Thread-safe list of listeners; iteration works on a snapshot.
     */
    private val stateListeners = CopyOnWriteArrayList<VideoPlayerStateListener>()

    private fun updateState(newState: AmaliaVideoPlayerState) {
        // Equal states are dropped, so listeners only see actual changes.
        if (state == newState) return
        state = newState
        // Iterates a snapshot; listeners added or removed during a callback do not affect this
        // dispatch.
        stateListeners.forEach { it.onStateChange(newState) }

        // Listeners receive Released first and are cleared afterwards, so later changes reach no
        // one.
        if (newState.playbackState is AmaliaVideoPlayerPlaybackState.Inactive.Released) {
            stateListeners.clear()
        }
    }

    fun addStateListener(listener: VideoPlayerStateListener) {
        stateListeners.add(listener)
        // A new listener gets the current state at once, without waiting for the next change.
        listener.onStateChange(state)
    }

    /**
     * Clears all listeners and dispatches [AmaliaVideoPlayerStateAction.Release].
     */
    override fun dispose() {
        // Listeners are cleared before Release is dispatched, so none of them receive the Released
        // state.
        stateListeners.clear()
        onAction(AmaliaVideoPlayerStateAction.Release)
    }

    /**
     * Dispatch action to reduce the state of the player.
     */
    fun onAction(action: AmaliaVideoPlayerStateAction) {
        updateState(stateReducer.reduce(playable, state, action))
    }

    fun removeStateListener(listener: VideoPlayerStateListener) {
        stateListeners.remove(listener)
    }

    internal class Factory(
        private val stateReducer: VideoPlayerStateReducer,
    ) {
        fun create(playable: AmaliaVideoPlayable) = VideoPlayerStateMachine(
            playable = playable,
            stateReducer = stateReducer,
        )
    }
}

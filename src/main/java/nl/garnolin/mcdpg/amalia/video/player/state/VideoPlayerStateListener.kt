package nl.garnolin.mcdpg.amalia.video.player.state

import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerState

/**
 * Told of each new state of a [VideoPlayerStateMachine].
 */
internal fun interface VideoPlayerStateListener {
    fun onStateChange(state: AmaliaVideoPlayerState)
}

package nl.garnolin.mcdpg.amalia.video.modern.ui.common.controller

import nl.garnolin.mcdpg.amalia.video.player.AmaliaVideoPlayer
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerState

/**
 * The player's latest state, whether it plays, and whether the controls show.
 */
data class VideoControllerState(
    val playerState: AmaliaVideoPlayerState? = null,
    val isPlaying: Boolean = false,
    val controlsVisible: Boolean = true,
) {
    companion object {
        /**
         * [state] with the [player]'s new [playerState]; the controls stay as they are.
         */
        fun update(state: VideoControllerState, player: AmaliaVideoPlayer, playerState: AmaliaVideoPlayerState) =
            state.copy(playerState = playerState, isPlaying = player.isPlaying())
    }
}

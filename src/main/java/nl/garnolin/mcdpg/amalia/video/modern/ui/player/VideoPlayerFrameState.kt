package nl.garnolin.mcdpg.amalia.video.modern.ui.player

import nl.garnolin.mcdpg.amalia.video.modern.data.model.AmaliaVideoRecommendations
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayable

/**
 * What a video frame shows: its loaded video (idle, playing or completed), an error, or that it
 * loads.
 */
sealed interface VideoPlayerFrameState {
    sealed interface ContentState : VideoPlayerFrameState {
        val playable: AmaliaVideoPlayable

        data class IdleState(override val playable: AmaliaVideoPlayable) : ContentState

        data class PlayingState(override val playable: AmaliaVideoPlayable) : ContentState

        data class CompletedState(
            override val playable: AmaliaVideoPlayable,
            val recommendations: AmaliaVideoRecommendations,
        ) : ContentState
    }

    data class ErrorState(val message: String, val code: String) : VideoPlayerFrameState

    data object LoadingState : VideoPlayerFrameState
}

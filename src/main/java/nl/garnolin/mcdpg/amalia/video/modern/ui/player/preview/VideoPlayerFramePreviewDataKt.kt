/*
 * Supplies sample completed, error and idle frame states for previews; each property getter builds
 * a new instance on every read, and the completed and idle states wrap the shared preview
 * playable.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui.player.preview

import nl.garnolin.mcdpg.amalia.video.modern.data.model.AmaliaVideoRecommendations
import nl.garnolin.mcdpg.amalia.video.modern.ui.common.preview.previewVideoPlayable
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.VideoPlayerFrameState.ContentState.CompletedState
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.VideoPlayerFrameState.ContentState.IdleState
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.VideoPlayerFrameState.ErrorState

/**
 * Recommendations are empty here, so previews that need items copy this state with their own list.
 */
val previewVideoFrameCompletedState: CompletedState
    get() = CompletedState(
        previewVideoPlayable,
        AmaliaVideoRecommendations("1", emptyList())
    )

val previewVideoFrameErrorState: ErrorState
    get() = ErrorState(
        "An error occurred",
        "1234"
    )

val previewVideoViewIdleState: IdleState
    get() = IdleState(
        previewVideoPlayable
    )

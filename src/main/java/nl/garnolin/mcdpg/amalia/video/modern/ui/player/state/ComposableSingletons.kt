package nl.garnolin.mcdpg.amalia.video.modern.ui.player.state

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import nl.garnolin.mcdpg.amalia.video.modern.data.model.AmaliaVideoRecommendations
import nl.garnolin.mcdpg.amalia.video.modern.ui.common.preview.previewVideoProduction
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.preview.previewVideoFrameCompletedState
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.preview.previewVideoFrameErrorState
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.preview.previewVideoViewIdleState

/** Preview content for the completed frame, with four recommended productions. */
internal val videoPlayerFrameCompletedPreview: @Composable () -> Unit = {
    VideoFrameCompleted(
        previewVideoFrameCompletedState.copy(
            recommendations = AmaliaVideoRecommendations("recommendationId", List(4) { previewVideoProduction })
        ),
        {},
        Modifier.aspectRatio(16f / 9f).fillMaxWidth()
    )
}

/** Preview content for the error frame. */
internal val videoPlayerFrameErrorPreview: @Composable () -> Unit = {
    VideoPlayerFrameError(
        previewVideoFrameErrorState,
        {},
        Modifier.aspectRatio(16f / 9f).fillMaxWidth()
    )
}

/** Preview content for the idle frame. */
internal val videoPlayerFrameIdlePreview: @Composable () -> Unit = {
    VideoPlayerFrameIdle(
        previewVideoViewIdleState,
        {},
        Modifier.aspectRatio(16f / 9f).fillMaxWidth()
    )
}

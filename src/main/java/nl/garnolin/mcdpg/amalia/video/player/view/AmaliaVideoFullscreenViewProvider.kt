package nl.garnolin.mcdpg.amalia.video.player.view

import android.view.SurfaceView
import androidx.media3.common.VideoSize

/**
 * The view that a player shows its video in while it is full screen.
 */
interface AmaliaVideoFullscreenViewProvider {
    val surfaceView: SurfaceView

    fun updateVideoSize(videoSize: VideoSize)
}

package nl.garnolin.mcdpg.amalia.video.player.view

import android.view.SurfaceView
import androidx.media3.common.AdViewProvider
import androidx.media3.common.VideoSize

/**
 * The view that a player shows its video in, in its place on the screen; ads show in its
 * ad view group.
 */
interface AmaliaVideoPlayerViewProvider : AdViewProvider {
    val surfaceView: SurfaceView

    /**
     * Told the size of the video as soon as the player knows it.
     */
    fun updateVideoSize(videoSize: VideoSize)
}

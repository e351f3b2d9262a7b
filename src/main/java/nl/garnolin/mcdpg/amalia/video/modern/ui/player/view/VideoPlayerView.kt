package nl.garnolin.mcdpg.amalia.video.modern.ui.player.view

import android.content.Context
import android.view.SurfaceView
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.media3.common.VideoSize
import nl.garnolin.mcdpg.amalia.video.player.view.AmaliaVideoPlayerViewProvider

/**
 * The view that a video plays in, in its place on the screen: a surface in a frame that ads show
 * in too.
 */
open class VideoPlayerView(context: Context) : FrameLayout(context), AmaliaVideoPlayerViewProvider {
    override val surfaceView = SurfaceView(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }

    override fun updateVideoSize(videoSize: VideoSize) {
        if (videoSize.width > 0 && videoSize.height > 0) surfaceView.holder.setFixedSize(videoSize.width, videoSize.height)
    }

    override fun getAdViewGroup(): ViewGroup = this
}

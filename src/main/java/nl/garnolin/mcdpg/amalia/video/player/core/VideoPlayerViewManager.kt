package nl.garnolin.mcdpg.amalia.video.player.core

import android.view.SurfaceView
import androidx.media3.common.Player
import nl.garnolin.mcdpg.amalia.video.player.view.AmaliaVideoFullscreenViewProvider
import nl.garnolin.mcdpg.amalia.video.player.view.AmaliaVideoPlayerViewProvider

/**
 * The views a player shows its video in: the player view at the bottom, full screen views on top;
 * the video shows in the top one.
 */
internal class VideoPlayerViewManager {
    private val surfaces = ArrayDeque<SurfaceView>()

    fun setInitialPlayerView(viewProvider: AmaliaVideoPlayerViewProvider) {
        surfaces.clear()
        surfaces.add(viewProvider.surfaceView)
    }

    fun addFullscreenView(viewProvider: AmaliaVideoFullscreenViewProvider, player: Player) {
        surfaces.addLast(viewProvider.surfaceView)
        player.setVideoSurfaceView(viewProvider.surfaceView)
    }

    /**
     * A new player view takes the old one's place; the video moves to it unless a full screen
     * view is on top.
     */
    fun updatePlayerView(viewProvider: AmaliaVideoPlayerViewProvider, player: Player) {
        if (surfaces.isEmpty()) surfaces.add(viewProvider.surfaceView) else surfaces[0] = viewProvider.surfaceView
        if (surfaces.size == 1) player.setVideoSurfaceView(viewProvider.surfaceView)
    }

    fun popFullscreenView(player: Player) {
        if (surfaces.size > 1) surfaces.removeLast()
        surfaces.lastOrNull()?.let(player::setVideoSurfaceView)
    }

    fun dispose() = surfaces.clear()
}

package nl.garnolin.mcdpg.amalia.video.modern.ui.fullscreen.view

import android.content.Context
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.view.VideoPlayerView
import nl.garnolin.mcdpg.amalia.video.player.view.AmaliaVideoFullscreenViewProvider

/**
 * The view that a video plays in while it is fullscreen.
 */
class VideoFullscreenView(context: Context) : VideoPlayerView(context), AmaliaVideoFullscreenViewProvider

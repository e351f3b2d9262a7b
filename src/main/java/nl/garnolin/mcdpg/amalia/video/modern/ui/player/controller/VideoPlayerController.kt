package nl.garnolin.mcdpg.amalia.video.modern.ui.player.controller

import nl.garnolin.mcdpg.amalia.video.modern.ui.common.controller.VideoController
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.view.VideoPlayerView

/**
 * Interface for the video player controller.
 */
interface VideoPlayerController : VideoController {
    /**
     * Method to bind the actual video player view where the video is streamed to.
     *
     * @param view The VideoPlayerView to which the video is streamed.
     */
    fun bindView(view: VideoPlayerView)

    /**
     * Method to perform cleanup when the app goes to the background.
     */
    fun onBackground()

    /**
     * Method to perform cleanup when the player is not used anymore.
     */
    fun onDestroy()

    /**
     * Method to perform when the window is exited.
     */
    fun onExitWindow()

    /**
     * Method to perform when player("Controls") requests fullscreen.
     *
     * @param rotated A flag indicating whether fullscreen was requested by rotating the device (true)
     * or by a click (false).
     * Defaults to false if not provided.
     */
    fun onFullscreenRequested(rotated: Boolean = false)
}

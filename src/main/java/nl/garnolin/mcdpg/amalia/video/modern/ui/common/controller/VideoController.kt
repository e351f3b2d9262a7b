package nl.garnolin.mcdpg.amalia.video.modern.ui.common.controller

/**
 * What a player's controls show ([state]) and ask of its player.
 */
interface VideoController {
    val state: VideoControllerState

    fun onPlay()

    fun onPause()

    fun showControls()

    fun hideControls()
}

package nl.garnolin.mcdpg.amalia.video.ui.data.error

/**
 * Why the video screens can't play a video.
 */
abstract class MCDPGVideoUiException(message: String) : Exception(message) {
    class VideoNotFoundException : MCDPGVideoUiException("The video was not found")
}

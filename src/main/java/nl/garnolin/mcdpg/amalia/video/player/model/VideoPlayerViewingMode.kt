package nl.garnolin.mcdpg.amalia.video.player.model

/**
 * How a video player is shown: in its place on the screen or full screen.
 */
enum class VideoPlayerViewingMode {
    DEFAULT,
    FULLSCREEN,
}

package nl.garnolin.mcdpg.amalia.video.player.model

/**
 * The shape of a video.
 */
enum class AmaliaAspectRatio {
    LANDSCAPE,
    PORTRAIT,
}

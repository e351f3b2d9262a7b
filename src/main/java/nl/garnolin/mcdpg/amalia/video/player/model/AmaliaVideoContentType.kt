package nl.garnolin.mcdpg.amalia.video.player.model

/**
 * What a video player shows: the video itself or an ad.
 */
enum class AmaliaVideoContentType {
    VIDEO,
    AD,
}

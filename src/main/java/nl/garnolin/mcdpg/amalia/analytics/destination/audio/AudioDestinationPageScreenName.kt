/*
 * Screen names sent as page_screen_name in screen-info events; each value is the constant
 * lowercased, with underscores turned into hyphens.
 */
package nl.garnolin.mcdpg.amalia.analytics.destination.audio

enum class AudioDestinationPageScreenName(
    val value: String
) {
    CHANNEL_DETAIL("channel-detail"),
    CHANNEL_OVERVIEW("channel-overview"),
    KEYWORD_PAGE("keyword-page"),
    PRODUCTION_PAGE("production-page"),
    SEGMENT_PAGE("segment-page"),
    SHOW_DETAIL("show-detail"),
    SHOW_OVERVIEW("show-overview"),
    WALL("wall")
}

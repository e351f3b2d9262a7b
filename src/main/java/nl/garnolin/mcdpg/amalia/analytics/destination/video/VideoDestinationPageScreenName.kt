/*
 * Screen names whose lowercase, dashed value strings are sent as page_screen_name in the screen
 * info event.
 */
package nl.garnolin.mcdpg.amalia.analytics.destination.video

enum class VideoDestinationPageScreenName(val value: String) {
    CHANNEL_DETAIL("channel-detail"),
    CHANNEL_OVERVIEW("channel-overview"),
    KEYWORD_PAGE("keyword-page"),
    PRODUCTION_PAGE("production-page"),
    SEGMENT_PAGE("segment-page"),
    SHOW_DETAIL("show-detail"),
    SHOW_OVERVIEW("show-overview"),
    WALL("wall"),
}

/*
 * Page types whose value strings are sent as page_type in the screen info event.
 */
package nl.garnolin.mcdpg.amalia.analytics.destination.video

enum class VideoDestinationPageType(val value: String) {
    ARTICLE("article"),
    GAME("game"),
    OVERVIEW("overview"),
    PLAYER("player"),
    PRODUCT("product"),
}

/*
 * Page types stored as page_type by screen-info and share events.
 */
package nl.garnolin.mcdpg.amalia.analytics.destination.audio

enum class AudioDestinationPageType(
    val value: String
) {
    ARTICLE("article"),
    GAME("game"),
    OVERVIEW("overview"),
    PLAYER("player"),
    PRODUCT("product")
}

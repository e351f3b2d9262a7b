package nl.garnolin.mcdpg.amalia.analytics.destination.games

/**
 * The clicked teaser of a Games destination teaser click event.
 *
 * @property contentId urn or other identifier of the content
 * @property position position of the item in the list or carousel
 * @property listPosition position of the list or carousel on the page, left out when null
 */
data class GamesDestinationTeaserClickProps(val contentId: String, val position: Int, val listPosition: Int?) {
    fun toParameters(): GamesDestinationAnalyticsEventParams =
        GamesDestinationAnalyticsEventParams().also {
            it.putString("content_id", contentId)
            it["position"] = position
            if (listPosition != null) it["list_position"] = listPosition
        }
}

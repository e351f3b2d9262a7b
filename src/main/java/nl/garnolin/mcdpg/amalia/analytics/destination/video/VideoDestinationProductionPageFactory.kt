/*
 * Builds "teaser_click" events for teasers clicked on a production page. Each method fills a new
 * map with the provider's defaults, then overwrites page_type, type, content_id and a prefixed
 * list name. It adds list_position only when it is non-null, adds position, and wraps the map in a
 * VideoDestinationGeneratedCodeTrackingEvent. The three methods differ only in these literal
 * strings.
 */
package nl.garnolin.mcdpg.amalia.analytics.destination.video

object VideoDestinationProductionPageFactory {
    fun createProductionPageTeaserClickLinkbarEvent(
        contentId: String,
        list: String,
        position: Int,
        listPosition: Int?
    ): VideoDestinationGeneratedCodeTrackingEvent {
        val params = mutableMapOf<String, Any>()
        DefaultVideoDestinationProvider.applyParams(params)
        // Unlike the two video production methods below, which send "player", this linkbar event
        // reports page_type "overview" and type "video-serie".
        params["page_type"] = "overview"
        params["type"] = "video-serie"
        params["content_id"] = contentId
        params["list"] = "video-list-_" + list

        // A null listPosition leaves out the key, so the event then carries only position.
        listPosition?.let {
            params["list_position"] = it
        }
        params["position"] = position
        return VideoDestinationGeneratedCodeTrackingEvent(
            name = "teaser_click",
            params = params
        )
    }
    fun createProductionPageTeaserClickVideoProductionEvent(
        contentId: String,
        list: String,
        position: Int,
        listPosition: Int?
    ): VideoDestinationGeneratedCodeTrackingEvent {
        val params = mutableMapOf<String, Any>()
        DefaultVideoDestinationProvider.applyParams(params)
        params["page_type"] = "player"
        params["type"] = "video-item"
        params["content_id"] = contentId
        params["list"] = "video-list-_" + list

        listPosition?.let {
            params["list_position"] = it
        }
        params["position"] = position
        return VideoDestinationGeneratedCodeTrackingEvent(
            name = "teaser_click",
            params = params
        )
    }
    fun createProductionPageTeaserClickVideoProductionInCarouselEvent(
        contentId: String,
        list: String,
        position: Int,
        listPosition: Int?
    ): VideoDestinationGeneratedCodeTrackingEvent {
        val params = mutableMapOf<String, Any>()
        DefaultVideoDestinationProvider.applyParams(params)
        params["page_type"] = "player"
        params["type"] = "video-item"
        params["content_id"] = contentId
        // No dash before the underscore here, so list "top" becomes "video-list_top".
        params["list"] = "video-list_" + list

        listPosition?.let {
            params["list_position"] = it
        }
        params["position"] = position
        return VideoDestinationGeneratedCodeTrackingEvent(
            name = "teaser_click",
            params = params
        )
    }
}

/*
 * Builds "teaser_click" analytics events for clicks on teasers shown on an overview page. Each
 * method starts a new parameter map and lets DefaultVideoDestinationProvider.applyParams fill it
 * first. It then writes fixed page_type and type values, the content id, a prefixed list name
 * where the method takes one, an optional list_position and the position. The map is wrapped in a
 * VideoDestinationGeneratedCodeTrackingEvent. The methods differ only in the literal strings they
 * write, and the banner variant writes no list key.
 */
package nl.garnolin.mcdpg.amalia.analytics.destination.video

object VideoDestinationOverviewPageFactory {
    fun createOverviewPageTeaserClickBannerEvent(
        contentId: String,
        position: Int,
        listPosition: Int?
    ): VideoDestinationGeneratedCodeTrackingEvent {
        // A new map on each call keeps events from sharing or leaking parameters between calls.
        val params = mutableMapOf<String, Any>()
        // The provider's defaults go in first, so any key written afterwards replaces a provider
        // value with the same key.
        DefaultVideoDestinationProvider.applyParams(params)
        params["page_type"] = "overview"
        params["type"] = "video-serie"
        params["content_id"] = contentId

        // A null listPosition leaves the key out entirely rather than storing a null, since the
        // map holds only non-null values.
        listPosition?.let {
            params["list_position"] = it
        }
        params["position"] = position
        return VideoDestinationGeneratedCodeTrackingEvent(
            name = "teaser_click",
            params = params
        )
    }
    /**
     * Same shape as the banner event, but with type "audio-serie" and a list key.
     */
    fun createOverviewPageTeaserClickPodcastEvent(
        contentId: String,
        list: String,
        position: Int,
        listPosition: Int?
    ): VideoDestinationGeneratedCodeTrackingEvent {
        val params = mutableMapOf<String, Any>()
        DefaultVideoDestinationProvider.applyParams(params)
        params["page_type"] = "overview"
        params["type"] = "audio-serie"
        params["content_id"] = contentId
        // For example, list "top" is sent as "audio-list-_top".
        params["list"] = "audio-list-_" + list

        listPosition?.let {
            params["list_position"] = it
        }
        params["position"] = position
        return VideoDestinationGeneratedCodeTrackingEvent(
            name = "teaser_click",
            params = params
        )
    }
    fun createOverviewPageTeaserClickPodcastInCarouselEvent(
        contentId: String,
        list: String,
        position: Int,
        listPosition: Int?
    ): VideoDestinationGeneratedCodeTrackingEvent {
        val params = mutableMapOf<String, Any>()
        DefaultVideoDestinationProvider.applyParams(params)
        params["page_type"] = "overview"
        params["type"] = "audio-serie"
        params["content_id"] = contentId
        // For example, list "top" is sent as "audio-serie-swimlane_top".
        params["list"] = "audio-serie-swimlane_" + list

        listPosition?.let {
            params["list_position"] = it
        }
        params["position"] = position
        return VideoDestinationGeneratedCodeTrackingEvent(
            name = "teaser_click",
            params = params
        )
    }
    fun createOverviewPageTeaserClickShowEvent(
        contentId: String,
        list: String,
        position: Int,
        listPosition: Int?
    ): VideoDestinationGeneratedCodeTrackingEvent {
        val params = mutableMapOf<String, Any>()
        DefaultVideoDestinationProvider.applyParams(params)
        params["page_type"] = "overview"
        params["type"] = "video-serie"
        params["content_id"] = contentId
        // For example, list "top" is sent as "video-list-_top".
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
    fun createOverviewPageTeaserClickShowInCarouselEvent(
        contentId: String,
        list: String,
        position: Int,
        listPosition: Int?
    ): VideoDestinationGeneratedCodeTrackingEvent {
        val params = mutableMapOf<String, Any>()
        DefaultVideoDestinationProvider.applyParams(params)
        params["page_type"] = "overview"
        params["type"] = "video-serie"
        params["content_id"] = contentId
        // For example, list "top" is sent as "video-serie-swimlane_top".
        params["list"] = "video-serie-swimlane_" + list

        listPosition?.let {
            params["list_position"] = it
        }
        params["position"] = position
        return VideoDestinationGeneratedCodeTrackingEvent(
            name = "teaser_click",
            params = params
        )
    }
    /**
     * Marks the clicked teaser as a single "video-item" rather than a series.
     */
    fun createOverviewPageTeaserClickVideoProductionEvent(
        contentId: String,
        list: String,
        position: Int,
        listPosition: Int?
    ): VideoDestinationGeneratedCodeTrackingEvent {
        val params = mutableMapOf<String, Any>()
        DefaultVideoDestinationProvider.applyParams(params)
        params["page_type"] = "overview"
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
    fun createOverviewPageTeaserClickVideoProductionInCarouselEvent(
        contentId: String,
        list: String,
        position: Int,
        listPosition: Int?
    ): VideoDestinationGeneratedCodeTrackingEvent {
        val params = mutableMapOf<String, Any>()
        DefaultVideoDestinationProvider.applyParams(params)
        params["page_type"] = "overview"
        params["type"] = "video-item"
        params["content_id"] = contentId
        // This prefix has no dash before the underscore, so list "top" is sent as
        // "video-list_top", not "video-list-_top".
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

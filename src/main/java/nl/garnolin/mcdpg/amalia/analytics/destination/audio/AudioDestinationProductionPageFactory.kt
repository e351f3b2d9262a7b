package nl.garnolin.mcdpg.amalia.analytics.destination.audio

/**
 * Builds production page teaser clicks. The two audio item builders send page_type "player".
 */
object AudioDestinationProductionPageFactory {

        /**
         * Event triggered when a user clicks an audio item
         * @param contentId urn or other identifier of content
         * @param list name of list or carousel from page content
         * @param position position of item in list or carousel
         * @param listPosition position of list or carousel on page
         */
    fun createProductionPageTeaserClickAudioProductionEvent(
        contentId: String,
        list: String,
        position: Int,
        listPosition: Int?
    ): AudioDestinationGeneratedCodeTrackingEvent {
        val params: MutableMap<String, Any> = mutableMapOf()
        DefaultAudioDestinationProvider.applyParams(params)
        params["page_type"] = "player"
        params["type"] = "audio-item"
        params["content_id"] = contentId
        // For example list "nieuw" becomes "audio-list-_nieuw"; the carousel builder below gives
        // "audio-list_nieuw".
        params["list"] = "audio-list-_${list}"
        // When listPosition is null the key is left out, because the map cannot hold nulls.
        if (listPosition != null) {
            params["list_position"] = listPosition
        }
        params["position"] = position
        return AudioDestinationGeneratedCodeTrackingEvent("teaser_click", params)
    }

        /**
         * Event triggered when a user clicks an audio item in a carousel
         * @param contentId urn or other identifier of content
         * @param list name of list or carousel from page content
         * @param position position of item in list or carousel
         * @param listPosition position of list or carousel on page
         */
    fun createProductionPageTeaserClickAudioProductionInCarouselEvent(
        contentId: String,
        list: String,
        position: Int,
        listPosition: Int?
    ): AudioDestinationGeneratedCodeTrackingEvent {
        val params: MutableMap<String, Any> = mutableMapOf()
        DefaultAudioDestinationProvider.applyParams(params)
        params["page_type"] = "player"
        params["type"] = "audio-item"
        params["content_id"] = contentId
        params["list"] = "audio-list_${list}"
        if (listPosition != null) {
            params["list_position"] = listPosition
        }
        params["position"] = position
        return AudioDestinationGeneratedCodeTrackingEvent("teaser_click", params)
    }

        /**
         * Event triggered when a user clicks a linkbar item
         * @param contentId urn or other identifier of content
         * @param list name of list or carousel from page content
         * @param position position of item in list or carousel
         * @param listPosition position of list or carousel on page
         */
    fun createProductionPageTeaserClickLinkbarEvent(
        contentId: String,
        list: String,
        position: Int,
        listPosition: Int?
    ): AudioDestinationGeneratedCodeTrackingEvent {
        val params: MutableMap<String, Any> = mutableMapOf()
        DefaultAudioDestinationProvider.applyParams(params)
        // This builder sends page_type "overview" and type "audio-serie", unlike the two builders
        // above.
        params["page_type"] = "overview"
        params["type"] = "audio-serie"
        params["content_id"] = contentId
        params["list"] = "audio-list-_${list}"
        if (listPosition != null) {
            params["list_position"] = listPosition
        }
        params["position"] = position
        return AudioDestinationGeneratedCodeTrackingEvent("teaser_click", params)
    }
}

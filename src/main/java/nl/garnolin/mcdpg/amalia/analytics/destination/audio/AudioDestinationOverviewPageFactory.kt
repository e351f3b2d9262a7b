package nl.garnolin.mcdpg.amalia.analytics.destination.audio

/**
 * Builds overview teaser clicks. Every one is named "teaser_click" with page_type "overview", so
 * only the "type" and "list" params tell the teaser kinds apart.
 */
object AudioDestinationOverviewPageFactory {

        /**
         * Event triggered when a user clicks an audio item
         * @param contentId urn or other identifier of content
         * @param list name of list or carousel from page content
         * @param position position of item in list or carousel
         * @param listPosition position of list or carousel on page
         */
    fun createOverviewPageTeaserClickAudioProductionEvent(
        contentId: String,
        list: String,
        position: Int,
        listPosition: Int?
    ): AudioDestinationGeneratedCodeTrackingEvent {
        val params: MutableMap<String, Any> = mutableMapOf()
        // The defaults go in first, and the fixed keys below replace any default with the same
        // name.
        DefaultAudioDestinationProvider.applyParams(params)
        params["page_type"] = "overview"
        params["type"] = "audio-item"
        params["content_id"] = contentId
        // Prefixes the list name, for example list "nieuw" becomes "audio-list-_nieuw".
        params["list"] = "audio-list-_${list}"
        // list_position is optional. When it is null the key is left out, because the map cannot
        // hold nulls.
        if (listPosition != null) {
            params["list_position"] = listPosition
        }
        // position is sent as a number, not as text, for example 0 stays the Int 0.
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
    fun createOverviewPageTeaserClickAudioProductionInCarouselEvent(
        contentId: String,
        list: String,
        position: Int,
        listPosition: Int?
    ): AudioDestinationGeneratedCodeTrackingEvent {
        val params: MutableMap<String, Any> = mutableMapOf()
        DefaultAudioDestinationProvider.applyParams(params)
        params["page_type"] = "overview"
        params["type"] = "audio-item"
        params["content_id"] = contentId
        // The carousel prefix has no dash before the underscore, so list "nieuw" becomes
        // "audio-list_nieuw".
        params["list"] = "audio-list_${list}"
        if (listPosition != null) {
            params["list_position"] = listPosition
        }
        params["position"] = position
        return AudioDestinationGeneratedCodeTrackingEvent("teaser_click", params)
    }

        /**
         * Event triggered when a user clicks a banner
         * @param contentId urn or other identifier of content
         * @param position position of item in list or carousel
         * @param listPosition position of list or carousel on page
         */
    fun createOverviewPageTeaserClickBannerEvent(
        contentId: String,
        position: Int,
        listPosition: Int?
    ): AudioDestinationGeneratedCodeTrackingEvent {
        val params: MutableMap<String, Any> = mutableMapOf()
        DefaultAudioDestinationProvider.applyParams(params)
        // Banner clicks carry no "list" key; only position and the optional list_position place
        // them.
        params["page_type"] = "overview"
        params["type"] = "audio-serie"
        params["content_id"] = contentId
        if (listPosition != null) {
            params["list_position"] = listPosition
        }
        params["position"] = position
        return AudioDestinationGeneratedCodeTrackingEvent("teaser_click", params)
    }

        /**
         * Event triggered when a user clicks a podcast item
         * @param contentId urn or other identifier of content
         * @param list name of list or carousel from page content
         * @param position position of item in list or carousel
         * @param listPosition position of list or carousel on page
         */
    fun createOverviewPageTeaserClickPodcastEvent(
        contentId: String,
        list: String,
        position: Int,
        listPosition: Int?
    ): AudioDestinationGeneratedCodeTrackingEvent {
        val params: MutableMap<String, Any> = mutableMapOf()
        DefaultAudioDestinationProvider.applyParams(params)
        params["page_type"] = "overview"
        // Podcast, show and banner teasers all send type "audio-serie", so the list prefix is what
        // separates carousel from list clicks.
        params["type"] = "audio-serie"
        params["content_id"] = contentId
        params["list"] = "audio-list-_${list}"
        if (listPosition != null) {
            params["list_position"] = listPosition
        }
        params["position"] = position
        return AudioDestinationGeneratedCodeTrackingEvent("teaser_click", params)
    }

        /**
         * Event triggered when a user clicks a podcast item in a carousel
         * @param contentId urn or other identifier of content
         * @param list name of list or carousel from page content
         * @param position position of item in list or carousel
         * @param listPosition position of list or carousel on page
         */
    fun createOverviewPageTeaserClickPodcastInCarouselEvent(
        contentId: String,
        list: String,
        position: Int,
        listPosition: Int?
    ): AudioDestinationGeneratedCodeTrackingEvent {
        val params: MutableMap<String, Any> = mutableMapOf()
        DefaultAudioDestinationProvider.applyParams(params)
        params["page_type"] = "overview"
        params["type"] = "audio-serie"
        params["content_id"] = contentId
        // Podcast carousels use their own prefix, so list "nieuw" becomes
        // "audio-serie-swimlane_nieuw".
        params["list"] = "audio-serie-swimlane_${list}"
        if (listPosition != null) {
            params["list_position"] = listPosition
        }
        params["position"] = position
        return AudioDestinationGeneratedCodeTrackingEvent("teaser_click", params)
    }

        /**
         * Event triggered when a user clicks a show item
         * @param contentId urn or other identifier of content
         * @param list name of list or carousel from page content
         * @param position position of item in list or carousel
         * @param listPosition position of list or carousel on page
         */
    fun createOverviewPageTeaserClickShowEvent(
        contentId: String,
        list: String,
        position: Int,
        listPosition: Int?
    ): AudioDestinationGeneratedCodeTrackingEvent {
        val params: MutableMap<String, Any> = mutableMapOf()
        DefaultAudioDestinationProvider.applyParams(params)
        params["page_type"] = "overview"
        params["type"] = "audio-serie"
        params["content_id"] = contentId
        // Show teasers outside a carousel share the "audio-list-_" prefix with audio items and
        // podcasts.
        params["list"] = "audio-list-_${list}"
        if (listPosition != null) {
            params["list_position"] = listPosition
        }
        params["position"] = position
        return AudioDestinationGeneratedCodeTrackingEvent("teaser_click", params)
    }

        /**
         * Event triggered when a user clicks a show item in a carousel
         * @param contentId urn or other identifier of content
         * @param list name of list or carousel from page content
         * @param position position of item in list or carousel
         * @param listPosition position of list or carousel on page
         */
    fun createOverviewPageTeaserClickShowInCarouselEvent(
        contentId: String,
        list: String,
        position: Int,
        listPosition: Int?
    ): AudioDestinationGeneratedCodeTrackingEvent {
        val params: MutableMap<String, Any> = mutableMapOf()
        DefaultAudioDestinationProvider.applyParams(params)
        params["page_type"] = "overview"
        params["type"] = "audio-serie"
        params["content_id"] = contentId
        // Show carousels use the same "audio-serie-swimlane_" prefix as podcast carousels.
        params["list"] = "audio-serie-swimlane_${list}"
        if (listPosition != null) {
            params["list_position"] = listPosition
        }
        params["position"] = position
        return AudioDestinationGeneratedCodeTrackingEvent("teaser_click", params)
    }
}

package nl.garnolin.mcdpg.amalia.analytics.destination.audio

object AudioDestinationPageTrackingFactory {

        /**
         * Screen info page event
         * @param contentId id of content/page
         * @param contentType type of content/page
         * @param pageCategory main category page is in (ex: 'Audio','Video' ...)
         * @param pageNavpath navigation path of page
         * @param pageScreenName screen name based on screen type (ex: show page, landing page ...)
         * @param pageType type of page (ex: 'player','overview')
         */
    fun createPageTrackingScreenInfoEvent(
        contentId: String,
        contentType: AudioDestinationContentType,
        pageCategory: AudioDestinationPageCategory,
        pageNavpath: String,
        pageScreenName: AudioDestinationPageScreenName,
        pageType: AudioDestinationPageType
    ): AudioDestinationGeneratedCodeTrackingEvent {
        val params: MutableMap<String, Any> = mutableMapOf()
        // No "name" key is added here; "screen_info" appears only as the event name. The defaults
        // go in first, so the keys below override them.
        DefaultAudioDestinationProvider.applyParams(params)
        params["content_id"] = contentId
        params["content_type"] = contentType.value
        params["page_category"] = pageCategory.value
        params["page_navpath"] = pageNavpath
        params["page_screen_name"] = pageScreenName.value
        params["page_type"] = pageType.value
        return AudioDestinationGeneratedCodeTrackingEvent("screen_info", params)
    }
}

/*
 * Builds the "screen_info" event reported when a page is shown. The provider's default parameters
 * are applied first. The caller's values are written over them, and each enum argument contributes
 * its value string, such as PageType.OVERVIEW becoming "overview".
 */
package nl.garnolin.mcdpg.amalia.analytics.destination.video

object VideoDestinationPageTrackingFactory {
    fun createPageTrackingScreenInfoEvent(
        contentId: String,
        contentType: VideoDestinationContentType,
        pageCategory: VideoDestinationPageCategory,
        pageNavpath: String,
        pageScreenName: VideoDestinationPageScreenName,
        pageType: VideoDestinationPageType
    ): VideoDestinationGeneratedCodeTrackingEvent {
        val params = mutableMapOf<String, Any>()
        // The fields below are set after the defaults, so they win over any provider key with the
        // same name.
        DefaultVideoDestinationProvider.applyParams(params)
        params["content_id"] = contentId
        params["content_type"] = contentType.value
        params["page_category"] = pageCategory.value
        params["page_navpath"] = pageNavpath
        params["page_screen_name"] = pageScreenName.value
        params["page_type"] = pageType.value
        return VideoDestinationGeneratedCodeTrackingEvent(
            name = "screen_info",
            params = params
        )
    }
}

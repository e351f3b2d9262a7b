package nl.garnolin.mcdpg.amalia.analytics.destination.video

/**
 * Every builder also repeats the event name as a "name" entry inside params, so the map alone
 * identifies the event.
 */
object VideoDestinationInteractionFactory {

    /**
     *
     * This method is used for tracking when a user adds content to a list.
     *
     * @param contentId This param specifies the identifier for the content that was added to the list.
     * @param contentType This param specifies the type of the content that was added to the list. Valid values are: audio-item, audio-series, video-item and video-series.
     * @param listName This param specifies the list where the user added the content to. Valid values are: luister verder, kijk verder, mijn lijst and favorieten.
     * @return The tracking event containing all the parameters for the interaction event.
     */
    fun createInteractionAddToListEvent(
        contentId: String,
        contentType: VideoDestinationContentType,
        listName: VideoDestinationListName,
    ): VideoDestinationGeneratedCodeTrackingEvent =
        VideoDestinationGeneratedCodeTrackingEvent(
            name = "add_to_list",
            params =
                buildMap {
                    // Defaults are written first into the fresh map, so every put below overrides
                    // a default with the same key. buildMap keeps insertion order, so defaults
                    // also iterate first.
                    DefaultVideoDestinationProvider.applyParams(this)
                    put("name", "add_to_list")
                    put("content_id", contentId)
                    // The enum's value string is sent, not its name; for example, AUDIO_SERIES
                    // becomes "audio-series".
                    put("content_type", contentType.value)
                    // List names contain spaces and are sent unchanged; for example, KIJK_VERDER
                    // becomes "kijk verder".
                    put("list_name", listName.value)
                },
        )

    /**
     *
     * This method is used to track clicks on call to action buttons and links in the app.
     *
     * @param callToActionName This param specifies the name on the call to action button.
     * @param callToActionType The kind of call to action that is clicked. Valid values are: link and button.
     * @return The tracking event containing all the parameters for the interaction event.
     */
    fun createInteractionCallToActionClickEvent(
        callToActionName: String,
        callToActionType: VideoDestinationCallToActionType,
    ): VideoDestinationGeneratedCodeTrackingEvent =
        VideoDestinationGeneratedCodeTrackingEvent(
            name = "call_to_action_click",
            params =
                buildMap {
                    DefaultVideoDestinationProvider.applyParams(this)
                    put("name", "call_to_action_click")
                    put("call_to_action_name", callToActionName)
                    put("call_to_action_type", callToActionType.value)
                },
        )

    /**
     *
     * This method is used to track when a user clicks on the truncated text to show more text.
     *
     * @param contentId This param specifies the identifier for the content whose text was expanded.
     * @return The tracking event containing all the parameters for the interaction event.
     */
    fun createInteractionExpandTextEvent(contentId: String): VideoDestinationGeneratedCodeTrackingEvent =
        VideoDestinationGeneratedCodeTrackingEvent(
            name = "expand_text",
            params =
                buildMap {
                    DefaultVideoDestinationProvider.applyParams(this)
                    put("name", "expand_text")
                    put("content_id", contentId)
                },
        )

    /**
     *
     * This method is used for tracking a change of a push subscription.
     *
     * @param subscribed The new subscription state.
     * @param urn The urn of the subscribed item.
     * @return The tracking event containing all the parameters for the interaction event.
     */
    fun createInteractionPushSubscriptionEvent(
        subscribed: Boolean,
        urn: String,
    ): VideoDestinationGeneratedCodeTrackingEvent =
        VideoDestinationGeneratedCodeTrackingEvent(
            name = "push_subscription",
            params =
                buildMap {
                    DefaultVideoDestinationProvider.applyParams(this)
                    put("name", "push_subscription")
                    // Stored as the string "true" or "false" rather than a Boolean, so every value
                    // in this map is a String.
                    put("subscribed", if (subscribed) "true" else "false")
                    put("urn", urn)
                },
        )

    /**
     *
     * This method is used for tracking when a user removes content from a list.
     *
     * @param contentId This param specifies the identifier for the content that was removed from the list.
     * @param contentType This param specifies the type of the content that was removed from the list. Valid values are: audio-item, audio-series, video-item and video-series.
     * @param listName This param specifies the list where the user removed the content from. Valid values are: luister verder, kijk verder, mijn lijst and favorieten.
     * @return The tracking event containing all the parameters for the interaction event.
     */
    fun createInteractionRemoveFromListEvent(
        contentId: String,
        contentType: VideoDestinationContentType,
        listName: VideoDestinationListName,
    ): VideoDestinationGeneratedCodeTrackingEvent =
        VideoDestinationGeneratedCodeTrackingEvent(
            name = "remove_from_list",
            params =
                buildMap {
                    // Same keys as add_to_list; only the event name and the "name" entry differ.
                    DefaultVideoDestinationProvider.applyParams(this)
                    put("name", "remove_from_list")
                    put("content_id", contentId)
                    put("content_type", contentType.value)
                    put("list_name", listName.value)
                },
        )

    /**
     *
     * This method is used for tracking when a user shares certain content.
     *
     * @param contentId This param specifies the identifier for the content that was shared.
     * @param pageType The type of page from which the content is shared.
     * @param method The receiver application the content was shared to; left out when null.
     * @return The tracking event containing all the parameters for the interaction event.
     */
    fun createInteractionShareEvent(
        contentId: String,
        pageType: VideoDestinationPageType,
        method: String?,
    ): VideoDestinationGeneratedCodeTrackingEvent =
        VideoDestinationGeneratedCodeTrackingEvent(
            name = "share",
            params =
                buildMap {
                    DefaultVideoDestinationProvider.applyParams(this)
                    put("name", "share")
                    put("content_id", contentId)
                    // When null the key is left out entirely rather than stored, because the map
                    // holds non-null Any. Comparing with null by reference is equivalent to !=
                    // null.
                    if (method !== null) {
                        put("method", method)
                    }
                    // page_type is put after method, so in iteration order it follows method when
                    // method is present.
                    put("page_type", pageType.value)
                },
        )
}

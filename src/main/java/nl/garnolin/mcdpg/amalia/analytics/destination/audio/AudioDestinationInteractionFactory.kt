package nl.garnolin.mcdpg.amalia.analytics.destination.audio

/**
 * Builds interaction events. Each builder adds the shared defaults first and then its own keys, so
 * its own keys win if a name clashes.
 */
object AudioDestinationInteractionFactory {

        /**
         * Add to list interaction event
         * @param contentId id of content interacted with
         * @param contentType type of content interacted with
         * @param listName name of the list used
         */
    fun createInteractionAddToListEvent(
        contentId: String,
        contentType: AudioDestinationContentType,
        listName: AudioDestinationListName
    ): AudioDestinationGeneratedCodeTrackingEvent {
        val params: MutableMap<String, Any> = mutableMapOf()
        // The defaults go in first, and any key set below with the same name overwrites a default.
        DefaultAudioDestinationProvider.applyParams(params)
        // The event name is also stored in params under "name" and must stay equal to the name
        // passed to the event below.
        params["name"] = "add_to_list"
        params["content_id"] = contentId
        params["content_type"] = contentType.value
        params["list_name"] = listName.value
        return AudioDestinationGeneratedCodeTrackingEvent("add_to_list", params)
    }

        /**
         * Track clicks on call to actions
         * @param callToActionName Name of the CTA
         * @param callToActionType Type of CTA: link or button
         */
    fun createInteractionCallToActionClickEvent(
        callToActionName: String,
        callToActionType: AudioDestinationCallToActionType
    ): AudioDestinationGeneratedCodeTrackingEvent {
        val params: MutableMap<String, Any> = mutableMapOf()
        DefaultAudioDestinationProvider.applyParams(params)
        params["name"] = "call_to_action_click"
        params["call_to_action_name"] = callToActionName
        params["call_to_action_type"] = callToActionType.value
        return AudioDestinationGeneratedCodeTrackingEvent("call_to_action_click", params)
    }

        /**
         * Event triggered when text should expand
         * @param contentId id of content interacted with
         */
    fun createInteractionExpandTextEvent(
        contentId: String
    ): AudioDestinationGeneratedCodeTrackingEvent {
        val params: MutableMap<String, Any> = mutableMapOf()
        DefaultAudioDestinationProvider.applyParams(params)
        params["name"] = "expand_text"
        params["content_id"] = contentId
        return AudioDestinationGeneratedCodeTrackingEvent("expand_text", params)
    }

        /**
         * Push subscription interaction event
         * @param subscribed sent as the string "true" or "false"
         * @param urn urn of subscribed list
         */
    fun createInteractionPushSubscriptionEvent(
        subscribed: Boolean,
        urn: String
    ): AudioDestinationGeneratedCodeTrackingEvent {
        val params: MutableMap<String, Any> = mutableMapOf()
        DefaultAudioDestinationProvider.applyParams(params)
        params["name"] = "push_subscription"
        // Sent as the text "true" or "false", not as a Boolean.
        params["subscribed"] = if (subscribed) "true" else "false"
        params["urn"] = urn
        return AudioDestinationGeneratedCodeTrackingEvent("push_subscription", params)
    }

        /**
         * Remove from list interaction event
         * @param contentId id of content interacted with
         * @param contentType type of content interacted with
         * @param listName name of the list used
         */
    fun createInteractionRemoveFromListEvent(
        contentId: String,
        contentType: AudioDestinationContentType,
        listName: AudioDestinationListName
    ): AudioDestinationGeneratedCodeTrackingEvent {
        val params: MutableMap<String, Any> = mutableMapOf()
        // Same keys as add_to_list; only the event name and the "name" value differ.
        DefaultAudioDestinationProvider.applyParams(params)
        params["name"] = "remove_from_list"
        params["content_id"] = contentId
        params["content_type"] = contentType.value
        params["list_name"] = listName.value
        return AudioDestinationGeneratedCodeTrackingEvent("remove_from_list", params)
    }

        /**
         * Event triggered when user shares something via in-app sharesheet
         * @param contentId id of content shared
         * @param method sharing method used
         * @param pageType page type where sharing is triggered
         */
    fun createInteractionShareEvent(
        contentId: String,
        pageType: AudioDestinationPageType,
        method: String?
    ): AudioDestinationGeneratedCodeTrackingEvent {
        val params: MutableMap<String, Any> = mutableMapOf()
        DefaultAudioDestinationProvider.applyParams(params)
        params["name"] = "share"
        params["content_id"] = contentId
        // The map cannot hold nulls, so a null method leaves the "method" key out entirely.
        if (method != null) {
            params["method"] = method
        }
        // page_type is written after the optional method, but key order does not change which keys
        // are sent.
        params["page_type"] = pageType.value
        return AudioDestinationGeneratedCodeTrackingEvent("share", params)
    }
}

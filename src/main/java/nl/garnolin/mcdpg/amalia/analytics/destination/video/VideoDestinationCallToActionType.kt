package nl.garnolin.mcdpg.amalia.analytics.destination.video

/**
 * Enum used in the video destination model for attribute 'call_to_action_type'.
 *
 */
enum class VideoDestinationCallToActionType(val value: String) {
    /**
     * The value string, not the enum name, is what is sent as call_to_action_type.
     */
    BUTTON("button"),
    LINK("link"),
}

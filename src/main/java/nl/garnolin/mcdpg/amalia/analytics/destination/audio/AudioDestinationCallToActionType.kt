/*
 * Gives each call-to-action kind the string stored under call_to_action_type.
 */
package nl.garnolin.mcdpg.amalia.analytics.destination.audio

enum class AudioDestinationCallToActionType(
    val value: String
) {
    BUTTON("button"),
    LINK("link")
}

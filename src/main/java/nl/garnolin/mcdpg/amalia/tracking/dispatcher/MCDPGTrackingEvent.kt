package nl.garnolin.mcdpg.amalia.tracking.dispatcher

/**
 * A tracking event of the SDK, as the app receives it.
 *
 * @property name the event's name, e.g. player_play
 * @property type "Player" for what a player does, "Interaction" for what a user does
 * @property origin the part of the SDK it comes from ([nl.garnolin.mcdpg.amalia.tracking.data.AmaliaTrackingEventOrigin])
 * @property trackingParams the event's parameters
 */
data class MCDPGTrackingEvent(
    val name: String,
    val type: String,
    val origin: String,
    val trackingParams: Map<String, String>,
)

package nl.garnolin.mcdpg.amalia.destination.video.ui.common.push

/**
 * Whether the user gets push messages on the shown show, and turning them on or off.
 */
data class PushSubscriptionParameters(
    val isSubscribed: () -> Boolean,
    val onSubscribeClick: () -> Unit,
)

package nl.garnolin.mcdpg.amalia.push.provider.model

/**
 * The group of push tags that a subscription belongs to.
 */
data class MCDPGPushSubscriptionNamespace(val name: String)

package nl.garnolin.mcdpg.amalia.push.provider.data

/**
 * The push tag of something the user can subscribe to, such as a game.
 */
data class MCDPGTagUrn(val urn: String)

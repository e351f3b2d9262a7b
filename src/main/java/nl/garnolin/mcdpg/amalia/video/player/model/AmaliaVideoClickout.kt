package nl.garnolin.mcdpg.amalia.video.player.model

/**
 * A link out of the player, e.g. an advertiser's page in branded content.
 */
data class AmaliaVideoClickout(val url: String)

package nl.garnolin.mcdpg.amalia.analytics.destination.games

/**
 * Default Games destination properties, at the lowest priority of every event.
 */
data class GamesDestinationDefaultProperties(val playerVersion: String) {
    fun toParameters(): GamesDestinationAnalyticsEventParams =
        GamesDestinationAnalyticsEventParams().also { it.putString("player_version", playerVersion) }
}

package nl.garnolin.mcdpg.amalia.analytics.destination.games

/**
 * Provides the default properties that are added to every Games destination event. It is asked
 * anew for every event, so each event gets the defaults current at that moment.
 */
fun interface GamesDestinationDefaultPropertiesProvider {
    fun provide(): GamesDestinationDefaultProperties
}

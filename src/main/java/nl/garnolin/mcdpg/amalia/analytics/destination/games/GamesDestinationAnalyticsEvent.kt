package nl.garnolin.mcdpg.amalia.analytics.destination.games

/**
 * An analytics event of the Games destination.
 *
 * @property name The name of the event to track.
 * @property params The parameters of the event.
 */
data class GamesDestinationAnalyticsEvent(val name: String, val params: GamesDestinationAnalyticsEventParams)

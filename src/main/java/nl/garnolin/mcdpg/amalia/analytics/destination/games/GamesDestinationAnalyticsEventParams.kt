package nl.garnolin.mcdpg.amalia.analytics.destination.games

/**
 * The parameters of a [GamesDestinationAnalyticsEvent], in the order they were put; a later put
 * replaces an earlier value under the same key.
 */
class GamesDestinationAnalyticsEventParams : LinkedHashMap<String, Any>() {
    fun putString(key: String, value: String) {
        put(key, value)
    }

    fun putBoolean(key: String, value: Boolean) {
        put(key, value)
    }
}

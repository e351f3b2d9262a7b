package analytics.comscore

class ComScoreInitializer(private val comScoreAnalytics: ComScoreAnalytics) {

    suspend fun init() {
        // No id, or any failure while fetching it, falls back to starting without it.
        try {
            comScoreAnalytics.nbIdfa()?.let {
                comScoreAnalytics.startWithAdvertisingId(it)
            } ?: comScoreAnalytics.start()
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            comScoreAnalytics.start()
        }
    }
}

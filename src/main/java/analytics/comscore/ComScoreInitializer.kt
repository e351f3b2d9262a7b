package analytics.comscore

class ComScoreInitializer(private val comScoreAnalytics: ComScoreAnalytics) {

    suspend fun init() {
        // Any failure while fetching the id falls back to starting without it.
        try {
            comScoreAnalytics.nbIdfa()?.let {
                comScoreAnalytics.startWithAdvertisingId(it)
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            comScoreAnalytics.start()
        }
    }
}

package analytics

import android.util.Log

/** The app's event tracker: each event is logged under the tag "AnalyticsTracker" with its parameters. */
object AnalyticsTracker {
    fun trackEvent(eventName: String, parameters: Map<String, String>) {
        Log.i("AnalyticsTracker", "$eventName $parameters")
    }
}

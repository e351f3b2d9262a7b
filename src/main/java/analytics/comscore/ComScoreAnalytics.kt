/*
 * Starts comScore analytics, optionally tagged with a shortened form of the device advertising id.
 * nbIdfa fetches that id off the main thread. The caller then passes the result to
 * startWithAdvertisingId, or calls start, which takes the same path with no id.
 */
package analytics.comscore

import android.content.Context
import com.comscore.Analytics
import com.comscore.PublisherConfiguration
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.pritefen.extension.encoded
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

open class ComScoreAnalytics(private val context: Context) {

    /**
     * Returns null when the device gives no id. substring keeps the first 16 characters of the
     * encoded id and throws if the encoded id is shorter than that.
     */
    open suspend fun nbIdfa(): String? = withContext(Dispatchers.IO) {
        val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
        adInfo.id?.encoded()?.substring(0, 16)
    }


    open fun start(): Unit = startWithAdvertisingId(null)

    open fun startWithAdvertisingId(advertisementId: String?) {
        val configuration: PublisherConfiguration = PublisherConfiguration.Builder()
            .publisherId("YOUR_COMSCORE_PUBLISHER_ID")
            .secureTransmission(true)
            .httpRedirectCaching(false)
            .build()
        Analytics.getConfiguration().addClient(configuration)
        Analytics.getConfiguration().setPersistentLabel("ns_site", "total")
        if (advertisementId != null) {
            Analytics.getConfiguration().setPersistentLabel("nb_idfa", advertisementId)
        }
        Analytics.start(context)
    }

}

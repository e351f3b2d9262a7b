/*
 * Assembles a Snowplow tracker from the tracking configuration and wraps it in a SnowplowTracker.
 * createTracker builds the network and tracker configurations, derives the app id from consent,
 * adds session timeouts and an optional focal meter configuration whose user ids are salted
 * SHA-256 hashes, and attaches an advertising id source when one is given. Consent is read once
 * while the configuration is built, so the app id is fixed at that moment.
 */
package tracking.snowplow

import android.content.Context
import appset.AppSetIdProvider
import be.pellatix.tracking.config.TrackingConfig
import be.pellatix.tracking.snowplow.SnowplowTracker
import com.snowplowanalytics.snowplow.configuration.Configuration
import consent.ConsentReader
import core.AdvertisingIdProvider
import core.ResponseListener

class SnowplowTrackerProvider(
    private val consentReader: ConsentReader,
    private val appSetIdProvider: AppSetIdProvider,
    private val snowplowInstancesFactory: SnowplowInstancesFactory = SnowplowInstancesFactory,
    private val messageDigestFactory: MessageDigestFactory = MessageDigestFactory,
) {

    fun createTracker(
        context: Context,
        config: TrackingConfig.Snowplow,
        advertisingIdProvider: AdvertisingIdProvider?,
        responseListener: ResponseListener?
    ): SnowplowTracker {
        val networkConfig = snowplowInstancesFactory.createNetworkConfiguration(config.endpoint)

        // Consent only changes the app id suffix; user anonymisation is switched off whatever the
        // consent, and every other flag is copied straight from trackerConfiguration.
        val trackerConfig = snowplowInstancesFactory
            .createTrackerConfiguration(getAppId(consentReader.isSnowplowAllowed(), config))
            .base64encoding(config.trackerConfiguration.base64Encoding)
            .sessionContext(config.trackerConfiguration.sessionContext)
            .platformContext(config.trackerConfiguration.platformContext)
            .lifecycleAutotracking(config.trackerConfiguration.lifeCycleAutotracking)
            .screenViewAutotracking(config.trackerConfiguration.screenViewAutotracking)
            .screenContext(config.trackerConfiguration.screenContext)
            .applicationContext(config.trackerConfiguration.applicationContext)
            .exceptionAutotracking(config.trackerConfiguration.exceptionAutotracking)
            .installAutotracking(config.trackerConfiguration.installAutotracking)
            .userAnonymisation(false)
            .deepLinkContext(config.trackerConfiguration.deepLinkContext)

        // Yields null when the focal meter section is missing or disabled for Android;
        // listOfNotNull below drops that null, so only an enabled meter reaches the tracker.
        val focalMeterConfig = config.focalMeterConfiguration?.let {
            if (it.focalMeterEnabledAndroid) {
                snowplowInstancesFactory.createFocalMeterConfiguration(
                    kantarEndpoint = it.focalMeterEndpoint,
                    processUserId = createUserIdProcessor()
                )
            } else {
                null
            }
        }

        // Order is tracker, session, then focal meter when present, giving two or three
        // configurations.
        val configurations = listOfNotNull<Configuration>(
            trackerConfig,
            snowplowInstancesFactory.createSessionConfiguration(
                config.sessionConfig.foregroundTimeoutMinutes,
                config.sessionConfig.backgroundTimeoutMinutes,
            ),
            focalMeterConfig
        ).toTypedArray()

        // This mutates trackerConfig after it was put in the array; the array holds the same
        // instance, so the retriever still reaches the library because it is set before
        // createTracker runs. The lambda asks the provider for the id whenever the retriever calls
        // it, not here.
        if (advertisingIdProvider != null) {
            trackerConfig.platformContextRetriever =
                snowplowInstancesFactory.createPlatformContextRetriever()
            trackerConfig.platformContextRetriever?.androidIdfa = {
                advertisingIdProvider.getAdvertisingId()
            }
        }

        val tracker = snowplowInstancesFactory.createTracker(
            context,
            config.namespace,
            networkConfig,
            configurations
        )

        return SnowplowTracker(tracker, config, consentReader, responseListener)
    }

    // Hashes the app set id, or the Snowplow user id when no app set id is available.
    private fun createUserIdProcessor(): (String) -> String {
        // The app set id is read on every call, so once one becomes available it replaces the
        // Snowplow user id from then on.
        return { snowplowUserId ->
            val appSetId = appSetIdProvider.getAppSetId()
            hashUserId(appSetId ?: snowplowUserId)
        }
    }

    /**
     * For example appIdAndroid "news" with anonymousSuffix "-anon" gives "news" when Snowplow is
     * allowed and "news-anon" when it is not.
     */
    private fun getAppId(snowplowAllowed: Boolean, config: TrackingConfig.Snowplow): String =
        config.trackerConfiguration.appIdAndroid + if (snowplowAllowed) {
            ""
        } else {
            config.trackerConfiguration.anonymousSuffix
        }

    private fun hashUserId(inputUserId: String): String {
        // A fixed salt is appended before hashing, so the same input always yields the same hash.
        // Each of the 32 digest bytes is formatted as two lowercase hex digits, giving a 64
        // character string.
        val bytes = (inputUserId + "HASH_SALT_PLACEHOLDER").toByteArray(Charsets.UTF_8)
        val digest = messageDigestFactory.create("SHA-256").digest(bytes)
        return digest.fold("", { hex, byte -> hex + "%02x".format(byte) })
    }

    companion object
}

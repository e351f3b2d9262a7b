/*
 * Builds Snowplow trackers through SnowplowTrackerProvider and reads the configurations that end
 * up in the tracker's controller. The provider gets a consent check and an app set id source as
 * lambdas. `createTracker` gets a tracking config, an optional ad id source and a null listener.
 * Without consent the app id gets the anonymous suffix and there is no platform context. With
 * consent and an enabled focal meter, a third configuration follows the tracker and session ones.
 */
package tracking.snowplow

import androidx.test.core.app.ApplicationProvider
import be.pellatix.tracking.config.TrackingConfig
import com.snowplowanalytics.snowplow.configuration.FocalMeterConfiguration
import com.snowplowanalytics.snowplow.configuration.SessionConfiguration
import com.snowplowanalytics.snowplow.configuration.TrackerConfiguration
import com.snowplowanalytics.snowplow.network.HttpMethod
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SnowplowTrackerProviderTest {

    /**
     * Only the focal meter's enabled flag varies between the tests. Sessions time out after 30
     * minutes in the foreground and 60 in the background.
     */
    private fun config(focalMeterEnabled: Boolean) = TrackingConfig.Snowplow(
        endpoint = "http://collector.test",
        namespace = "ns",
        trackerConfiguration = TrackingConfig.Snowplow.TrackerConfiguration(
            "app", "-anon", true, true, true, true, true, true, true, true, true, true),
        focalMeterConfiguration = TrackingConfig.Snowplow.FocalMeterConfiguration(focalMeterEnabled, "http://kantar.test"),
        sessionConfig = TrackingConfig.Snowplow.SessionConfig(30, 60),
    )

    @Test
    fun withoutConsentTheAppIdIsAnonymousAndADisabledFocalMeterIsLeftOut() {
        // No consent and no app set id, and createTracker gets no ad id source.
        val tracker = SnowplowTrackerProvider({ false }, { null })
            .createTracker(ApplicationProvider.getApplicationContext(), config(false), null, null)

        val controller = tracker.controller
        assertEquals("ns", controller.namespace)
        assertEquals("http://collector.test", controller.network.endpoint)
        assertEquals(HttpMethod.POST, controller.network.method)
        // Only the tracker and session configurations are present. The disabled focal meter adds
        // none.
        assertEquals(2, controller.configurations.size)
        val trackerConfig = controller.configurations[0] as TrackerConfiguration
        // "app" plus the suffix "-anon" gives "app-anon".
        assertEquals("app-anon", trackerConfig.appId)
        assertNull(trackerConfig.platformContextRetriever)
        val session = controller.configurations[1] as SessionConfiguration
        assertEquals(listOf(30L, 60L), listOf(session.foregroundTimeout.duration, session.backgroundTimeout.duration))
        assertEquals(TimeUnit.MINUTES, session.backgroundTimeout.unit)
    }

    @Test
    fun withConsentTheFocalMeterHashesTheAppSetIdElseTheUserIdAndTheIdfaIsReadOnEachCall() {
        // These are `var`s read by the lambdas, so reassigning them later changes what the tracker
        // sees after it was built.
        var appSetId: String? = "set-1"
        var adId = "ad-1"
        val tracker = SnowplowTrackerProvider({ true }, { appSetId })
            .createTracker(ApplicationProvider.getApplicationContext(), config(true), { adId }, null)

        val configurations = tracker.controller.configurations
        val trackerConfig = configurations[0] as TrackerConfiguration
        // With consent the app id carries no suffix.
        assertEquals("app", trackerConfig.appId)
        // The focal meter comes third, after the tracker and session configurations.
        val focalMeter = configurations[2] as FocalMeterConfiguration
        assertEquals("http://kantar.test", focalMeter.kantarEndpoint)
        assertEquals("50de063508e86a7c2e5d134d8ad24bb48c7b12dbfb2089a9a9c601bcac756af6", focalMeter.processUserId.apply("user-1"))
        appSetId = null
        // Once the app set id is gone, the same input gives a different value, so the result
        // depends on the app set id when one is present.
        assertEquals("db087fe69c682e0ec53aa2972d3863e303200ad10ceed50c45a1cddc2585c5fc", focalMeter.processUserId.apply("user-1"))
        adId = "ad-2"
        // The ad id changed after the tracker was built and the new one comes back, so it is read
        // on each call, not once.
        assertEquals("ad-2", trackerConfig.platformContextRetriever?.androidIdfa?.invoke())
    }
}

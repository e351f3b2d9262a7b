/*
 * Checks how the overlay's ad-properties provider writes into the shared AdTagProperties over its
 * lifecycle. onInit copies targeting values from the ad_targeting SharedPreferences and sets the
 * overlay's own keys. Each onVideoFirstFrameDisplayed raises subsequentPlay, and onCleared removes
 * the overlay keys but keeps the targeting values. The provider factory and the tag come from the
 * test Koin context, which tearDown stops.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.ads

import adtag.AdTagProperties
import android.content.Context
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The overlay's ad-tag properties, with the app's ad targeting values as MainApplication installs them. */
@RunWith(RobolectricTestRunner::class)
class VideoDestinationOverlayAdPropertiesProviderTest {

    private val koin get() = AmaliaKoinContext.instance.requireKoin("test")
    private val tag get() = koin.get<AdTagProperties>()

    @After
    fun tearDown() = stopKoin()

    /**
     * Writes the pairs to the ad_targeting preferences with commit, which is synchronous, so they
     * are stored before onInit reads them.
     */
    private fun targeting(vararg values: Pair<String, String>) = RuntimeEnvironment.getApplication()
        .getSharedPreferences("ad_targeting", Context.MODE_PRIVATE).edit().apply { values.forEach { putString(it.first, it.second) } }.commit()

    @Test
    fun initWritesFirstFramesCountAndClearRemoves() {
        // Keys stored in snake_case appear on the tag in camelCase, and advertising_id goes into a
        // user map.
        targeting("advertising_id" to "ad-1", "cxsense_seg" to "4389,4246", "cxsense_seg_m" to "23")
        val provider = koin.get<VideoDestinationOverlayAdPropertiesProviderFactory>().create()

        provider.onInit()
        assertEquals("4389,4246", tag["cxsenseSeg"])
        assertEquals("23", tag["cxsenseSegM"])
        assertEquals(mapOf("advertisingId" to "ad-1"), tag["user"])
        assertEquals("destination-overlay", tag["playerPlaybackMode"])
        assertEquals(0, tag["subsequentPlay"])

        provider.onVideoFirstFrameDisplayed()
        provider.onVideoFirstFrameDisplayed()
        // Two first frames after init raise the count from 0 to 2.
        assertEquals(2, tag["subsequentPlay"])

        provider.onCleared()
        assertNull(tag["playerPlaybackMode"])
        assertNull(tag["subsequentPlay"])
        // The targeting values written by onInit survive onCleared.
        assertEquals("4389,4246", tag["cxsenseSeg"])
    }

    @Test
    fun noUserWithoutIds() {
        koin.get<VideoDestinationOverlayAdPropertiesProviderFactory>().create().onInit()

        // With no stored ids, the user map and segment keys are left unset, while the playback
        // mode is still written.
        assertNull(tag["user"])
        assertNull(tag["cxsenseSeg"])
        assertEquals("destination-overlay", tag["playerPlaybackMode"])
    }
}

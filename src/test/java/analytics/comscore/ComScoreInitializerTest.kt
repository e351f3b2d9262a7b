/*
 * Checks that ComScoreInitializer.init starts comScore once for each analytics instance it wraps.
 * The start gets the advertising id from nbIdfa when one comes back, and null when nbIdfa returns
 * null or throws. Recording replaces the real start with a list of the ids it receives, so each
 * case should show exactly one entry.
 */
package analytics.comscore

import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ComScoreInitializerTest {

    /**
     * Open so that each case can override nbIdfa in an anonymous subclass, while the recorded
     * starts stay in one place.
     */
    private open class Recording : ComScoreAnalytics(ApplicationProvider.getApplicationContext()) {
        val started = mutableListOf<String?>()

        override fun startWithAdvertisingId(advertisementId: String?) {
            started += advertisementId
        }
    }

    @Test
    fun startsOnceWithTheIdOrWithoutItWhenThereIsNoneOrFetchingFails() = runBlocking {
        val withId = object : Recording() {
            override suspend fun nbIdfa() = "Mzg0MDAwMDAtOGNm"
        }
        val noId = object : Recording() {
            override suspend fun nbIdfa(): String? = null
        }
        // The real nbIdfa fails here: the test host has no Play services.
        val failing = Recording()
        // Each instance gets its own initializer, so the three started lists stay apart.
        for (comScore in listOf(withId, noId, failing)) ComScoreInitializer(comScore).init()

        assertEquals(listOf("Mzg0MDAwMDAtOGNm"), withId.started)
        assertEquals(listOf(null), noId.started)
        // A failing fetch still starts analytics once, with null, just as when there is no id.
        assertEquals(listOf(null), failing.started)
    }
}

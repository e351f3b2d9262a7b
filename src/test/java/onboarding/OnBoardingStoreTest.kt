/*
 * Checks that the onboarding completion flag and progress value persist beyond the object that set
 * them. Two OnBoardingStore instances are built over the same application context. Writes through
 * one are read back through the other, in both directions.
 */
package onboarding

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OnBoardingStoreTest {

    @Test
    fun keepsCompletionAndProgressAcrossInstances() {
        val store = OnBoardingStore(ApplicationProvider.getApplicationContext())
        // A fresh test app starts out not complete and with no progress.
        assertFalse(store.isOnBoardingComplete())
        assertNull(store.getOnBoardingProgress())

        store.setOnBoardingComplete(true)
        store.setOnBoardingProgress("consent")

        // This is a new instance. Reading the values that `store` wrote shows they are persisted,
        // not held in fields.
        val again = OnBoardingStore(ApplicationProvider.getApplicationContext())
        assertTrue(again.isOnBoardingComplete())
        assertEquals("consent", again.getOnBoardingProgress())

        again.setOnBoardingProgress(null)
        // Clearing through `again` is seen by `store`, so both instances read one shared store
        // rather than a copy taken when they were built.
        assertNull(store.getOnBoardingProgress())
    }
}

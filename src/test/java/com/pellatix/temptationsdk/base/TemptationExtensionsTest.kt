/*
 * Validates TemptationInitBundle parameters in three ways, each returning true for a complete
 * bundle and false when a parameter is missing. With a GetIdsDelegate the gap becomes a
 * CONFIGURATION_ERROR message; the throwing variant raises ConfigException. The Temptation
 * extension with a ResolveDelegate reports a ConfigException only once the main looper runs. Every
 * message reads as the given context, a colon and which parameter is missing.
 */
package com.pellatix.temptationsdk.base

import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.pellatix.temptationsdk.Temptation
import com.pellatix.temptationsdk.data.model.SdkErrorType
import com.pellatix.temptationsdk.data.model.TemptationInitBundle
import com.pellatix.temptationsdk.domain.GetIdsDelegate
import com.pellatix.temptationsdk.domain.ResolveDelegate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TemptationExtensionsTest {

    /**
     * One complete bundle, one without brand and one without actionDelegate.
     */
    private val complete = TemptationInitBundle(brand = "pritefen", actionDelegate = { _, _ -> })
    private val withoutBrand = TemptationInitBundle(actionDelegate = { _, _ -> })
    private val withoutActionDelegate = TemptationInitBundle(brand = "pritefen")

    @Test
    fun aMissingParameterGoesToTheGetIdsDelegateAsAMessage() {
        val errors = mutableListOf<String>()
        // Records the error type and message joined by a space.
        val delegate = GetIdsDelegate { type, message -> errors += "$type $message" }

        // The complete bundle passes without calling the delegate.
        assertTrue(ensureAllParamsExistAndIfNotCallError(delegate, "No ids", complete))
        assertFalse(ensureAllParamsExistAndIfNotCallError(delegate, "No ids", withoutBrand))
        // Only the missing brand produced a message.
        assertEquals(listOf("CONFIGURATION_ERROR No ids: brand is missing"), errors)
    }

    @Test
    fun aMissingParameterThrowsAConfigException() {
        assertTrue(ensureAllParamsExistAndIfNotThrowConfigException("Can't start", complete))
        // assertThrows returns the exception so its message can be checked.
        val thrown = assertThrows(ConfigException::class.java) {
            ensureAllParamsExistAndIfNotThrowConfigException("Can't start", withoutActionDelegate)
        }
        assertEquals("Can't start: actionDelegate is missing", thrown.message)
    }

    @Test
    fun aMissingParameterReachesTheResolveDelegateLaterAsAConfigException() {
        val errors = mutableListOf<Exception>()
        val delegate = object : ResolveDelegate {
            override fun resolved(view: View?) = Unit

            override fun error(type: SdkErrorType, exception: Exception) { errors += exception }
        }
        // The SDK instance, obtained from the application context.
        val temptation = Temptation.getInstance(ApplicationProvider.getApplicationContext())

        assertTrue(temptation.ensureAllParamsExistAndIfNotCallError(delegate, "No paywall", complete))
        // Returns false at once, but nothing has been delivered yet.
        assertFalse(temptation.ensureAllParamsExistAndIfNotCallError(delegate, "No paywall", withoutBrand))
        // The error is posted to the main looper, not called inline.
        assertTrue(errors.isEmpty())
        // Running the looper delivers the posted error.
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one error arrives, as a ConfigException with the same message format as the
        // other variants.
        assertEquals("No paywall: brand is missing", (errors.single() as ConfigException).message)
    }
}

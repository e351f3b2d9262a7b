/*
 * Checks the colorScheme that ThemingModule.getTheme gives for each stored dark-mode value: no
 * value gives automatic, the on and off strings give dark and light, and any other string gives
 * light.
 */
package com.pritefen.theming

import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.pritefen.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ThemingModuleTest {

    private val context = ReactApplicationContext(ApplicationProvider.getApplicationContext())

    /**
     * commit() writes synchronously, so the value is stored before getTheme reads it; putString
     * with null removes the key, which makes the unset case.
     */
    private fun colorScheme(stored: String?): Any? {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString(context.getString(R.string.key_dark_mode_list_preference), stored).commit()
        var answer: Any? = null
        ThemingModule(context).getTheme(object : Promise {
            override fun resolve(value: Any?) {
                answer = (value as Map<*, *>)["colorScheme"]
            }
        })
        return answer
    }

    @Test
    fun getThemeAnswersTheStoredDarkModeChoice() {
        assertEquals("automatic", colorScheme(null))
        assertEquals("dark", colorScheme(context.getString(R.string.dark_mode_on)))
        assertEquals("light", colorScheme(context.getString(R.string.dark_mode_off)))
        assertEquals("light", colorScheme("something else"))
    }
}

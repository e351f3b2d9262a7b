/*
 * Checks that DarkModeManager.apply stores each DarkModeOption so that ThemingModule.getTheme
 * reports the matching color scheme, that it sets AppCompat's default night mode, and that
 * DarkModeOption.current reads the same option back.
 */
package com.pritefen.theming

import androidx.appcompat.app.AppCompatDelegate
import androidx.test.core.app.ApplicationProvider
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import preferences.DarkModeOption

@RunWith(RobolectricTestRunner::class)
class DarkModeManagerTest {

    private val context = ReactApplicationContext(ApplicationProvider.getApplicationContext())

    /**
     * getTheme answers through a promise whose resolve alone is overridden; the answer is read
     * right after the call, so it is only seen if the promise was resolved synchronously.
     */
    private fun colorScheme(): Any? {
        var answer: Any? = null
        ThemingModule(context).getTheme(object : Promise {
            override fun resolve(value: Any?) {
                answer = (value as Map<*, *>)["colorScheme"]
            }
        })
        return answer
    }

    @Test
    fun eachOptionIsStoredAsTheSchemeThatThemingModuleReadsAndReadBack() {
        mapOf(
            DarkModeOption.ON to listOf("dark", AppCompatDelegate.MODE_NIGHT_YES),
            DarkModeOption.OFF to listOf("light", AppCompatDelegate.MODE_NIGHT_NO),
            DarkModeOption.AUTOMATIC to listOf("automatic", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM),
        ).forEach { (option, expected) ->
            DarkModeManager.apply(option, context)
            assertEquals(expected, listOf(colorScheme(), AppCompatDelegate.getDefaultNightMode()))
            assertEquals(option, DarkModeOption.current(context))
        }
        // A preference value that matches no option falls back to OFF.
        assertEquals(DarkModeOption.OFF, DarkModeOption.fromPreferenceValue(context, "something else"))
    }
}

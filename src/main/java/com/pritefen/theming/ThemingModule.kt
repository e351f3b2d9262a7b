/*
 * Gives React Native code the app's dark mode preference as a colorScheme string. getTheme reads
 * the default shared preferences, maps the stored option to "light", "dark" or "automatic", and
 * resolves the promise with a one-entry map.
 */
package com.pritefen.theming

import androidx.preference.PreferenceManager

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.mecom.bndestem.nl.R

class ThemingModule(val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    private fun getColorScheme(): String {
        // If nothing is stored, the default string resource is returned and matched like any
        // stored value.
        val option = PreferenceManager.getDefaultSharedPreferences(reactContext)
            .getString(reactContext.getString(R.string.key_dark_mode_list_preference),
                reactContext.getString(R.string.default_dark_mode))
        // Stored values must equal these resource texts exactly, and any value that matches none
        // of them falls back to "light".
        return when (option) {
            reactContext.getString(R.string.dark_mode_off) -> {
                "light"
            }
            reactContext.getString(R.string.dark_mode_on) -> {
                "dark"
            }
            reactContext.getString(R.string.dark_mode_automatic) -> {
                "automatic"
            }
            else -> {
                "light"
            }
        }
    }

    @ReactMethod
    public fun getTheme(promise: Promise) {
        // For example, a stored value equal to dark_mode_on resolves as {colorScheme: "dark"}.
        promise.resolve(Arguments.makeNativeMap(mapOf("colorScheme" to getColorScheme())))
    }

    override fun getName(): String {
        // React Native exposes the module to JavaScript under this name.
        return "ThemingModule"
    }
}

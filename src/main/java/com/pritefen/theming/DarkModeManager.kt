package com.pritefen.theming

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import com.pritefen.R
import preferences.DarkModeOption
import preferences.PreferenceUtils

/**
 * Applies a dark mode option to the app at once and keeps it in `key_dark_mode_list_preference`.
 */
object DarkModeManager {
    fun apply(option: DarkModeOption, context: Context) {
        PreferenceUtils.getDefaultSharedPreferences(context).edit()
            .putString(context.getString(R.string.key_dark_mode_list_preference), context.getString(option.preferenceKey))
            .apply()
        AppCompatDelegate.setDefaultNightMode(option.nightMode)
    }
}

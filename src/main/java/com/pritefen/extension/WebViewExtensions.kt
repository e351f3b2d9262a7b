package com.pritefen.extension

import android.content.res.Configuration
import android.os.Build
import android.webkit.WebSettings
import android.webkit.WebView

/**
 * Darkens the page while the app shows its dark theme, and not otherwise.
 */
fun WebView.applyDarkMode() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val dark = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        @Suppress("DEPRECATION")
        settings.forceDark = if (dark) WebSettings.FORCE_DARK_ON else WebSettings.FORCE_DARK_OFF
    }
}

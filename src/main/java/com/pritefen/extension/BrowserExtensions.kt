package com.pritefen.extension

import android.content.Context
import android.content.Intent
import androidx.core.net.toUri

/**
 * Opens [url] in the browser, outside the app.
 */
fun Context.openInBrowser(url: String) =
    startActivity(Intent(Intent.ACTION_VIEW, url.toUri()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))

package com.pritefen.config

import android.content.Context
import androidx.preference.PreferenceManager
import com.pritefen.R

/**
 * The address of the app's back end: the `backend_base_url` preference when one is set (a test
 * or a local run points it at a server on this machine), else the address in the resources.
 */
object BackendConfig {
    const val KEY_BASE_URL = "backend_base_url"

    fun baseUrl(context: Context): String = localBaseUrl(context) ?: context.getString(R.string.backend_base_url)

    /** The `backend_base_url` preference alone: null unless a test or a local run has set it. */
    fun localBaseUrl(context: Context): String? =
        PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_BASE_URL, null)
}

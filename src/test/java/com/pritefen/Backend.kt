package com.pritefen

import android.os.Looper
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import backend.StubServer
import com.pritefen.config.BackendConfig
import java.io.File
import org.robolectric.Shadows.shadowOf

/** Starts the stand-in back end on this machine and points the app's back-end setting at it. */
fun startBackend(dataDir: File = File(System.getProperty("stubs.data"))): StubServer =
    StubServer(dataDir).also { server ->
        backend = server
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext()).edit()
            .putString(BackendConfig.KEY_BASE_URL, server.baseUrl).commit()
    }

private var backend: StubServer? = null

/**
 * Runs the main looper while the back end's answers come in: a second at least, and on (ten seconds at most) until the
 * back end last answered 300 ms ago, so that a slow machine's answers are in too.
 */
fun settle() {
    for (step in 0 until 400) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(25)
        val quiet = backend?.let { System.nanoTime() - it.lastActive > 300_000_000L } ?: true
        if (step >= 39 && quiet) return
    }
}

package com.pritefen

import android.os.Looper
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import backend.StubServer
import com.pritefen.config.BackendConfig
import java.io.File
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkModule
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf

/** Starts the stand-in back end on this machine and points the app's back-end setting at it. */
fun startBackend(dataDir: File = File(System.getProperty("stubs.data"))): StubServer =
    StubServer(dataDir).also { server ->
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext()).edit()
            .putString(BackendConfig.KEY_BASE_URL, server.baseUrl).commit()
        // The app handed the media SDK the setting at its start, before the server ran: hand the
        // SDK's network module the setting now, before any of its clients is made.
        GlobalContext.getOrNull()?.get<AmaliaModuleRegistry>()?.let { registry ->
            val network = registry.get(AmaliaNetworkModule::class) as AmaliaNetworkModule
            registry.registerReplace(AmaliaNetworkModule(network.apiEnvironment, network.adsEnvironment, server.baseUrl))
        }
    }

/** Runs the main looper while the back end's answers come in. */
fun settle() = repeat(40) {
    shadowOf(Looper.getMainLooper()).idle()
    Thread.sleep(25)
}

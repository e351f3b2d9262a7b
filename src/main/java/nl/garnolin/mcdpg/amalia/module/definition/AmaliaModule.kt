package nl.garnolin.mcdpg.amalia.module.definition

import android.content.Context
import kotlin.reflect.KClass
import org.koin.core.module.Module

/**
 * A part of the SDK that the app installs through `AmaliaSdk.install`. The installer loads every
 * module's Koin definitions first, then calls [install] and registers the module ([onRegistered]),
 * checks [requiredDependencies] against all installed modules, and finally calls
 * [onInstallationCompleted].
 */
interface AmaliaModule {
    fun install(context: Context)

    fun onRegistered()

    /**
     * The modules that must be installed beside this one.
     */
    fun requiredDependencies(): Set<KClass<out AmaliaModule>>

    fun provideKoinModules(): List<Module>

    /**
     * Runs once every module is installed and the eager Koin instances exist.
     */
    fun onInstallationCompleted() {}
}

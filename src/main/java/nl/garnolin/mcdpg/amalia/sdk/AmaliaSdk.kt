package nl.garnolin.mcdpg.amalia.sdk

import android.content.Context
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.sdk.module.AmaliaModuleInstaller
import org.koin.dsl.module

/**
 * The SDK's entry point: the app installs it once, at its start, with all the modules it uses.
 */
object AmaliaSdk {

    /**
     * Installs [modules] with [settings]. Besides the modules' own definitions, Koin gets the
     * application context, the settings and the registry of the installed modules.
     *
     * @throws nl.garnolin.mcdpg.amalia.model.exception.AmaliaInstallationException when a module
     * that another one requires is not among [modules].
     */
    fun install(context: Context, settings: AmaliaSdkSettings, modules: List<AmaliaModule>) {
        val registry = AmaliaModuleRegistry()
        val sdkModule = module {
            single<Context> { context.applicationContext }
            single { settings }
            single { registry }
        }
        AmaliaModuleInstaller(registry).install(context, modules, AmaliaKoinContext.instance, listOf(sdkModule))
    }
}

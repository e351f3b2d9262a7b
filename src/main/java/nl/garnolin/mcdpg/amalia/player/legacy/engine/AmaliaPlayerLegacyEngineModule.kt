package nl.garnolin.mcdpg.amalia.player.legacy.engine

import android.content.Context
import consent.ConsentStringProvider
import dependencies.ModuleDependencies
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinComponent
import nl.garnolin.mcdpg.amalia.model.exception.AmaliaDependencyException
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.player.legacy.engine.ads.settings.AdSettingsStateHolder
import nl.garnolin.mcdpg.amalia.player.legacy.engine.di.getPlayerLegacyEngineModules
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.module.Module

/**
 * The `AmaliaPlayerLegacyEngineModule` class implements the `AmaliaModule` and `AmaliaKoinComponent` interfaces. 
 * It is responsible for installing and initializing the Legacy Player Engine module in the Amalia application.
 */
public object AmaliaPlayerLegacyEngineModule : AmaliaModule, AmaliaKoinComponent {

    /**
     * The error message pairs this code with release 1.9.0, so keep the two in step if either
     * changes.
     */
    private const val MIN_CONSENT_PROVIDER_VERSION_CODE: Int = 190

    /**
     * Verifies that the available ConsentStringProvider meets the minimum required version.
     *
     * @param context The context from which the installation is triggered.
     * @throws AmaliaDependencyException if the ConsentStringProvider version is too old.
     */
    override fun install(context: Context) {
        // A version code of exactly 190 passes, and anything lower aborts installation before this
        // module's Koin definitions are used.
        if (ConsentStringProvider.getVersionCode() < MIN_CONSENT_PROVIDER_VERSION_CODE) {
            // The version code is read again here for the message and is not cached from the check
            // above.
            throw AmaliaDependencyException(
                "ConsentStringProvider must be 1.9.0+ (${MIN_CONSENT_PROVIDER_VERSION_CODE}+), " +
                    "current version is: ${ConsentStringProvider.getVersionCode()}"
            )
        }
    }

    /**
     * This function is called when the AmaliaPlayerLegacyEngineModule installation process has been completed
     * within the Amalia Koin dependency injection framework.
     *
     */
    @OptIn(KoinInternalApi::class)
    override fun onInstallationCompleted() {
        // Resolving from the root scope needs the definitions from provideKoinModules to be loaded
        // already; Koin's get throws when no definition exists.
        getKoin().scopeRegistry.rootScope.get<AdSettingsStateHolder>().init()
    }

    /**
     * Called when the module has been registered; nothing needs to be done here.
     *
     */
    override fun onRegistered() {
    }

    /**
     * Provides the Koin modules of the Legacy Player Engine.
     *
     * @return A list of Koin modules.
     */
    override fun provideKoinModules(): List<Module> = getPlayerLegacyEngineModules()

    /**
     * This method returns a set of required dependencies for the Amalia Player Legacy Engine module.
     *
     * @return A set of classes representing the required dependencies.
     */
    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> =
        ModuleDependencies.none()

}

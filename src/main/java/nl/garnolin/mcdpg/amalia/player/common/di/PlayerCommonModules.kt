/*
 * Defines the Koin modules for the player-common module: a singleton for the registered
 * AmaliaPlayerCommonModule, and factories for the package validator and the network exception
 * mapper. Because none is created at start, each binding is built only when it is requested.
 */
package nl.garnolin.mcdpg.amalia.player.common.di

import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.player.common.AmaliaPlayerCommonModule
import nl.garnolin.mcdpg.amalia.player.common.exception.AmaliaNetworkExceptionMapper
import nl.garnolin.mcdpg.amalia.player.common.packagevalidator.MediaBrowserPackageValidator
import org.koin.core.module.Module
import org.koin.dsl.module

// Exposes the instance registered in the module registry rather than creating a new one
private val amaliaModule =
    module(createdAtStart = false) {
        // Throws IllegalStateException if the module was never registered, and the cast expects
        // the registry to hold it under its own class.
        single<AmaliaPlayerCommonModule> {
            val moduleRegistry = get<AmaliaModuleRegistry>()
            (moduleRegistry.get(AmaliaPlayerCommonModule::class)
                ?: throw IllegalStateException("No module registered for ${AmaliaPlayerCommonModule::class}"))
                as AmaliaPlayerCommonModule
        }
    }

private val packageValidatorModule =
    module(createdAtStart = false) {
        factory<MediaBrowserPackageValidator> {
            // Resolution fails unless the Koin graph provides a Context.
            MediaBrowserPackageValidator(context = get())
        }
    }

private val mapperModule = module(createdAtStart = false) {
    factory<AmaliaNetworkExceptionMapper> {
        AmaliaNetworkExceptionMapper()
    }
}

private val playerCommonModules = listOf(amaliaModule, packageValidatorModule, mapperModule)

internal fun getPlayerCommonModules(): List<Module> = playerCommonModules

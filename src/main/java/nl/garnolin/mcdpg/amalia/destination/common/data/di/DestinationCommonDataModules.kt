/*
 * Provides the AmaliaDestinationCommonDataModule to Koin by looking it up in the
 * AmaliaModuleRegistry, failing if none is registered.
 */
package nl.garnolin.mcdpg.amalia.destination.common.data.di

import nl.garnolin.mcdpg.amalia.destination.common.data.AmaliaDestinationCommonDataModule
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import org.koin.core.module.Module
import org.koin.dsl.module

private val amaliaModule = module {
    // Because it is a single, Koin runs this lookup once and reuses the result.
    single<AmaliaDestinationCommonDataModule> {
        // Looks up the registered module instance in the registry
        val module = get<AmaliaModuleRegistry>().get(AmaliaDestinationCommonDataModule::class)
            ?: error("No module registered for ${AmaliaDestinationCommonDataModule::class}")
        module as AmaliaDestinationCommonDataModule
    }
}

/**
 * Exposed as a list for loading into Koin.
 */
val destinationCommonDataModules: List<Module> = listOf(amaliaModule)

/*
 * Declares the overlay UI's Koin definitions. A single looks up the UI module in the module
 * registry, and a factory builds a new share info mapper on each request.
 */
package nl.garnolin.mcdpg.amalia.video.overlay.ui.di

import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.monitoring.AmaliaMonitoringModule
import nl.garnolin.mcdpg.amalia.monitoring.generic.Monitor
import nl.garnolin.mcdpg.amalia.video.overlay.AmaliaVideoOverlayModule
import nl.garnolin.mcdpg.amalia.video.overlay.ui.AmaliaShareInfoStateMapper
import nl.garnolin.mcdpg.amalia.video.overlay.ui.AmaliaVideoOverlayUiModule
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The overlay's module (its theme) and its share info, by the overlay's features, with the app's
 * crash reporter.
 */
internal val videoOverlayUiModules: List<Module> = listOf(
    module {
        single<AmaliaVideoOverlayUiModule> {
            // If the registry has no such module, the first lookup fails with
            // IllegalStateException instead of yielding null. Being a single, later lookups reuse
            // the module once it is found.
            get<AmaliaModuleRegistry>().get(AmaliaVideoOverlayUiModule::class) as AmaliaVideoOverlayUiModule?
                ?: throw IllegalStateException("No module registered for ${AmaliaVideoOverlayUiModule::class}")
        }
        factory {
            val registry = get<AmaliaModuleRegistry>()
            // The overlay module's features provider is passed as a function, not as a set, so the
            // mapper reads the features at each check rather than once at creation.
            AmaliaShareInfoStateMapper(
                featureProvider = (registry.get(AmaliaVideoOverlayModule::class) as AmaliaVideoOverlayModule).featuresProvider,
                monitor = Monitor((registry.get(AmaliaMonitoringModule::class) as AmaliaMonitoringModule).instanceProvider),
            )
        }
    }
)

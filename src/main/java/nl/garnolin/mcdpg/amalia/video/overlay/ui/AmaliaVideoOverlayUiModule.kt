/*
 * Registers the video overlay UI as an Amalia module. It declares the modern video UI, video
 * overlay and monitoring modules as prerequisites, and it takes its Koin definitions from the
 * shared videoOverlayUiModules list. Its registration and install hooks do nothing.
 */
package nl.garnolin.mcdpg.amalia.video.overlay.ui

import android.content.Context
import dependencies.ModuleDependencies
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.monitoring.AmaliaMonitoringModule
import nl.garnolin.mcdpg.amalia.video.modern.ui.AmaliaVideoModernUiModule
import nl.garnolin.mcdpg.amalia.video.overlay.AmaliaVideoOverlayModule
import nl.garnolin.mcdpg.amalia.video.overlay.ui.di.videoOverlayUiModules
import org.koin.core.module.Module

class AmaliaVideoOverlayUiModule(
    internal val theme: MCDPGVideoOverlayTheme,
    internal val featureProvider: () -> Set<MCDPGVideoOverlayFeature> = { setOf() }
) : AmaliaModule {

    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> =
        ModuleDependencies.create(AmaliaVideoModernUiModule::class, AmaliaVideoOverlayModule::class, AmaliaMonitoringModule::class)

    override fun provideKoinModules(): List<Module> = videoOverlayUiModules

    override fun onRegistered() {}

    override fun install(context: Context) {}
}

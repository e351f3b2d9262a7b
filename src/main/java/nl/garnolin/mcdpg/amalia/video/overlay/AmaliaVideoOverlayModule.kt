/*
 * Registers the legacy video overlay as a module whose install and registration steps do nothing
 * and which needs no other modules.
 */
package nl.garnolin.mcdpg.amalia.video.overlay

import android.content.Context
import dependencies.ModuleDependencies
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import org.koin.core.module.Module

/**
 * The legacy video overlay; [featuresProvider] is asked each time a feature is checked.
 */
class AmaliaVideoOverlayModule(
    val featuresProvider: () -> Set<MCDPGLegacyVideoOverlayFeature> = { emptySet() },
) : AmaliaModule {
    override fun install(context: Context) {}

    override fun onRegistered() {}

    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> = ModuleDependencies.none()

    // It adds no Koin definitions of its own; the share info mapper's factory looks this module up
    // in the registry to pass on featuresProvider.
    override fun provideKoinModules(): List<Module> = emptyList()
}

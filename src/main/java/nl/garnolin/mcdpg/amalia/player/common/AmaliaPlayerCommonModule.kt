/*
 * Declares the player-common Amalia module, which carries buffer settings, a progress interval and
 * a feature provider as configuration. It depends on no other module and does nothing on
 * registration or install. Its only work is to contribute the shared Koin modules.
 */
package nl.garnolin.mcdpg.amalia.player.common

import android.content.Context
import dependencies.ModuleDependencies
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.player.common.di.getPlayerCommonModules
import org.koin.core.module.Module
import kotlin.reflect.KClass

class AmaliaPlayerCommonModule(
    val bufferSettings: BufferSettings = BufferSettings(),
    val progressionInterval: Long = DEFAULT_PROGRESS_INTERVAL,
    val featureProvider: () -> Set<MCDPGPlayerCommonFeature> = { emptySet() },
) : AmaliaModule {
    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> = ModuleDependencies.none()

    override fun onRegistered() {}

    override fun install(context: Context) {}

    // The same shared list is returned on every call.
    override fun provideKoinModules(): List<Module> = getPlayerCommonModules()

    companion object {
        private const val DEFAULT_PROGRESS_INTERVAL = 250L
    }
}

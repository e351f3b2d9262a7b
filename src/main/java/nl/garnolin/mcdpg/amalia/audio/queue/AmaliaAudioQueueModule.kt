package nl.garnolin.mcdpg.amalia.audio.queue

import android.content.Context
import dependencies.ModuleDependencies
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.audio.queue.di.audioQueueModules
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import org.koin.core.module.Module

/**
 * The queue of the audio player; [featuresProvider] is asked each time a feature is checked.
 */
class AmaliaAudioQueueModule(
    val featuresProvider: () -> Set<MCDPGAudioQueueFeature> = { emptySet() },
) : AmaliaModule {
    override fun install(context: Context) {}

    override fun onRegistered() {}

    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> = ModuleDependencies.none()

    override fun provideKoinModules(): List<Module> = audioQueueModules
}

/*
 * Binds the registered AmaliaAudioQueueModule, throwing on first resolution when none is
 * registered. It also binds one AmaliaAudioQueueHolder built on that module, so every injection
 * shares one queue.
 */
package nl.garnolin.mcdpg.amalia.audio.queue.di

import nl.garnolin.mcdpg.amalia.audio.queue.AmaliaAudioQueueHolder
import nl.garnolin.mcdpg.amalia.audio.queue.AmaliaAudioQueueModule
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import org.koin.core.module.Module
import org.koin.dsl.module

private val amaliaModule = module {
    single<AmaliaAudioQueueModule> {
        get<AmaliaModuleRegistry>().get(AmaliaAudioQueueModule::class) as AmaliaAudioQueueModule?
            ?: throw IllegalStateException("No module registered for ${AmaliaAudioQueueModule::class}")
    }
    single { AmaliaAudioQueueHolder(get()) }
}

val audioQueueModules: List<Module> = listOf(amaliaModule)

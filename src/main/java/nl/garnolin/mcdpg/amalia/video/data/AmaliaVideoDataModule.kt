/*
 * An SDK object for video data with empty install and onRegistered hooks, and with no Koin
 * modules.
 */
package nl.garnolin.mcdpg.amalia.video.data

import android.content.Context
import dependencies.ModuleDependencies
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import org.koin.core.module.Module

/**
 * The data of the videos.
 */
object AmaliaVideoDataModule : AmaliaModule {
    override fun install(context: Context) {}

    override fun onRegistered() {}

    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> = ModuleDependencies.none()

    override fun provideKoinModules(): List<Module> = emptyList()
}

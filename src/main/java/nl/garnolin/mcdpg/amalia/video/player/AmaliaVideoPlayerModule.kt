package nl.garnolin.mcdpg.amalia.video.player

import android.content.Context
import dependencies.ModuleDependencies
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.video.player.di.videoPlayerModules
import org.koin.core.module.Module

/**
 * The video player; its Koin modules make the players (see MCDPGVideoPlayerCoordinator).
 */
object AmaliaVideoPlayerModule : AmaliaModule {
    override fun install(context: Context) {}

    override fun onRegistered() {}

    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> = ModuleDependencies.none()

    override fun provideKoinModules(): List<Module> = videoPlayerModules
}

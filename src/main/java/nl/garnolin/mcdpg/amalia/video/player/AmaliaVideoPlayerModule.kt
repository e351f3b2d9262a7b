package nl.garnolin.mcdpg.amalia.video.player

import android.content.Context
import dependencies.ModuleDependencies
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.player.common.AmaliaPlayerCommonModule
import nl.garnolin.mcdpg.amalia.tracking.AmaliaTrackingModule
import nl.garnolin.mcdpg.amalia.util.kotlin.AmaliaUtilKotlinModule
import nl.garnolin.mcdpg.amalia.video.player.di.videoPlayerModules
import org.koin.core.module.Module

/**
 * The video player; its Koin modules make the players (see MCDPGVideoPlayerCoordinator).
 */
object AmaliaVideoPlayerModule : AmaliaModule {
    override fun install(context: Context) {}

    override fun onRegistered() {}

    /**
     * The players read the progression interval, dispatch their tracking events and time their
     * heartbeat through these modules' definitions.
     */
    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> =
        ModuleDependencies.create(AmaliaPlayerCommonModule::class, AmaliaTrackingModule::class, AmaliaUtilKotlinModule::class)

    override fun provideKoinModules(): List<Module> = videoPlayerModules
}

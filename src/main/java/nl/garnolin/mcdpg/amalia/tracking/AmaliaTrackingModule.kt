/*
 * An SDK module whose install sets the default parameters of the analytics library's event
 * providers, and whose Koin module adds one tracking dispatcher. The defaults are only in place
 * once install has run. Because the dispatcher is a single, every SDK part that gets it from Koin
 * shares one event stream.
 */
package nl.garnolin.mcdpg.amalia.tracking

import android.content.Context
import dependencies.ModuleDependencies
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.analytics.destination.audio.DefaultAudioDestinationParams
import nl.garnolin.mcdpg.amalia.analytics.destination.audio.DefaultAudioDestinationProvider
import nl.garnolin.mcdpg.amalia.analytics.destination.video.DefaultVideoDestinationParams
import nl.garnolin.mcdpg.amalia.analytics.destination.video.DefaultVideoDestinationProvider
import nl.garnolin.mcdpg.amalia.analytics.player.audio.DefaultAudioPlayerParams
import nl.garnolin.mcdpg.amalia.analytics.player.audio.DefaultAudioPlayerProvider
import nl.garnolin.mcdpg.amalia.analytics.player.video.DefaultVideoPlayerProvider
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.sdk.version.AmaliaVersion
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.AmaliaTrackingDispatcher
import nl.garnolin.mcdpg.amalia.video.player.tracking.DefaultVideoPlayerParamsProvider
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The SDK's tracking. Its install gives the analytics event factories their default parameters:
 * the SDK's version. Its Koin module holds the dispatcher that the SDK's tracking events go through.
 */
object AmaliaTrackingModule : AmaliaModule {
    /**
     * The video player's defaults come from DefaultVideoPlayerParamsProvider, while the other
     * three providers get lambdas that build their params from AmaliaVersion.NAME.
     */
    override fun install(context: Context) {
        DefaultVideoPlayerProvider.setDefaultParams(DefaultVideoPlayerParamsProvider)
        DefaultAudioPlayerProvider.setDefaultParams { DefaultAudioPlayerParams(AmaliaVersion.NAME) }
        DefaultVideoDestinationProvider.setDefaultParams { DefaultVideoDestinationParams(AmaliaVersion.NAME) }
        DefaultAudioDestinationProvider.setDefaultParams { DefaultAudioDestinationParams(AmaliaVersion.NAME) }
    }

    override fun onRegistered() {}

    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> = ModuleDependencies.none()

    /**
     * As a single, the dispatcher is built on its first request and the same instance is reused
     * after that.
     */
    override fun provideKoinModules(): List<Module> = listOf(module { single { AmaliaTrackingDispatcher() } })
}

package nl.garnolin.mcdpg.amalia.network

import android.content.Context
import dependencies.ModuleDependencies
import kotlin.reflect.KClass
import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModule
import nl.garnolin.mcdpg.amalia.network.di.networkModules
import nl.garnolin.mcdpg.amalia.network.model.AmaliaEnvironment
import org.koin.core.module.Module

/**
 * The SDK's HTTP clients and the environments they call.
 *
 * @param apiEnvironment the environment of the video, games and speech APIs.
 * @param adsEnvironment the environment of the ad API.
 * @param baseUrl when it gives an address, every API is served under that one address (a server on
 * this machine) instead of the environment's hosts; it is asked when a client is first made.
 */
class AmaliaNetworkModule(
    val apiEnvironment: AmaliaEnvironment,
    val adsEnvironment: AmaliaEnvironment,
    val baseUrl: () -> String? = { null },
) : AmaliaModule {
    override fun install(context: Context) {}

    override fun onRegistered() {}

    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> = ModuleDependencies.none()

    override fun provideKoinModules(): List<Module> = networkModules
}

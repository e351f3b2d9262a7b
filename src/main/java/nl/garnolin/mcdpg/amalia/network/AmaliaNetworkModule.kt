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
 * @param localBaseUrl gives, when the first client is made, the one address (a server on this
 * machine) that serves every API instead of the environment's hosts, or null.
 */
class AmaliaNetworkModule(
    val apiEnvironment: AmaliaEnvironment,
    val adsEnvironment: AmaliaEnvironment,
    private val localBaseUrl: () -> String? = { null },
) : AmaliaModule {
    val baseUrl: String?
        get() = localBaseUrl()

    override fun install(context: Context) {}

    override fun onRegistered() {}

    override fun requiredDependencies(): Set<KClass<out AmaliaModule>> = ModuleDependencies.none()

    override fun provideKoinModules(): List<Module> = networkModules
}

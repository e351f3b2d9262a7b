/*
 * Declares the network module's Koin definitions. The first list hands the app's registered
 * AmaliaNetworkModule back out of the module registry. The second builds a shared lenient Json,
 * the environment provider, the interceptors and three HTTP clients, each kept under its own
 * qualifier. Every entry is a single, so Koin builds it on first request and reuses it afterwards.
 * The mcWorld and Omny clients take their base URL from EnvironmentProvider and take
 * AmaliaSdkSettings from Koin.
 */
package nl.garnolin.mcdpg.amalia.network.di

import kotlinx.serialization.json.Json
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkModule
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.network.client.AmaliaKtorClientFactory
import nl.garnolin.mcdpg.amalia.network.client.ad.AdHttpClientProvider
import nl.garnolin.mcdpg.amalia.network.client.mcworld.MyChannelsWorldHttpClientInterceptorConfig
import nl.garnolin.mcdpg.amalia.network.client.mcworld.MyChannelsWorldHttpClientJsonConfig
import nl.garnolin.mcdpg.amalia.network.client.omny.OmnyHttpClientJsonConfig
import nl.garnolin.mcdpg.amalia.network.environment.EnvironmentProvider
import nl.garnolin.mcdpg.amalia.network.interceptor.MyChannelsBrandHeaderInterceptor
import nl.garnolin.mcdpg.amalia.network.interceptor.TargetApiKeyInterceptor
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The key of the ad API; the ad API of this build's environments takes this placeholder.
 */
private const val TARGET_API_KEY = "TARGET_API_KEY_PLACEHOLDER"

private val amaliaModule = module {
    // Gives the AmaliaNetworkModule instance that the app passed to the installer. If the registry
    // holds none, the first lookup throws IllegalStateException.
    single<AmaliaNetworkModule> {
        get<AmaliaModuleRegistry>().get(AmaliaNetworkModule::class) as AmaliaNetworkModule?
            ?: throw IllegalStateException("No module registered for ${AmaliaNetworkModule::class}")
    }
}

private val clientModule = module {
    // Unknown keys and loosely written values in the answers don't fail a request.
    single(AmaliaKoinQualifierNetwork.apiLenientJson) {
        Json {
            ignoreUnknownKeys = true
            isLenient = true
        }
    }
    single { EnvironmentProvider(get()) }
    single { AmaliaKtorClientFactory() }
    single { MyChannelsBrandHeaderInterceptor(get()) }
    single { TargetApiKeyInterceptor(TARGET_API_KEY) }
    // Four Koin instances and the lenient Json go to AdHttpClientProvider. Only its httpClient is
    // kept under this qualifier.
    single(AmaliaKoinQualifierNetwork.adHttpClient) {
        AdHttpClientProvider(get(), get(), get(), get(), get(AmaliaKoinQualifierNetwork.apiLenientJson)).httpClient
    }
    // OkHttp is set up by the mcWorld interceptor config, and answers are decoded with the shared
    // lenient Json. The client is rooted at the environment's mcWorld address.
    single(AmaliaKoinQualifierNetwork.mcWorldHttpClient) {
        val json = get<Json>(AmaliaKoinQualifierNetwork.apiLenientJson)
        AmaliaHttpClient(
            get<AmaliaKtorClientFactory>().createClient(
                MyChannelsWorldHttpClientInterceptorConfig(get()),
                MyChannelsWorldHttpClientJsonConfig(json),
            ),
            get<EnvironmentProvider>().mcWorld,
            get(),
        )
    }
    // Gets an empty OkHttp config, so unlike the mcWorld client it has no interceptor setup. It
    // uses the same lenient Json for decoding.
    single(AmaliaKoinQualifierNetwork.omnyHttpClient) {
        val json = get<Json>(AmaliaKoinQualifierNetwork.apiLenientJson)
        AmaliaHttpClient(
            get<AmaliaKtorClientFactory>().createClient({}, OmnyHttpClientJsonConfig(json)),
            get<EnvironmentProvider>().omny,
            get(),
        )
    }
}

/**
 * The installer loads both lists through AmaliaNetworkModule.provideKoinModules.
 */
val networkModules: List<Module> = listOf(amaliaModule, clientModule)

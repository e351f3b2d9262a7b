/*
 * Builds the ad API client once, at construction: a Ktor client from the factory with the API key
 * interceptor and the given Json, wrapped with the advertising base URL and SDK settings.
 */
package nl.garnolin.mcdpg.amalia.network.client.ad

import io.ktor.serialization.kotlinx.json.json

import kotlinx.serialization.json.Json

import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.network.client.AmaliaKtorClientFactory
import nl.garnolin.mcdpg.amalia.network.environment.EnvironmentProvider
import nl.garnolin.mcdpg.amalia.network.interceptor.TargetApiKeyInterceptor
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings

internal class AdHttpClientProvider(
    apiKeyInterceptor: TargetApiKeyInterceptor,
    environmentProvider: EnvironmentProvider,
    ktorClientFactory: AmaliaKtorClientFactory,
    sdkSettings: AmaliaSdkSettings,
    json: Json,
) {
    val httpClient: AmaliaHttpClient

    init {
        // Reading this lazy value here fixes the ad base URL for httpClient, so later changes to
        // the module's environments are not seen.
        val url = environmentProvider.advertising
        val client =
            ktorClientFactory.createClient(
                { addInterceptor(apiKeyInterceptor) },
                { json(json) },
            )
        httpClient =
            AmaliaHttpClient(
                client,
                url,
                sdkSettings,
            )
    }
}

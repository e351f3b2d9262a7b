/*
 * Builds a new Ktor HttpClient on each call, with the OkHttp engine underneath. The caller's
 * OkHttp builder settings, such as interceptors, and its content negotiation settings, such as a
 * JSON converter, are both applied to it.
 */
package nl.garnolin.mcdpg.amalia.network.client

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig
import okhttp3.OkHttpClient

/**
 * Makes the SDK's Ktor clients: OkHttp underneath, with content negotiation.
 */
class AmaliaKtorClientFactory {
    fun createClient(
        okHttpConfig: OkHttpClient.Builder.() -> Unit,
        contentNegotiationConfig: ContentNegotiationConfig.() -> Unit,
    ): HttpClient =
        HttpClient(OkHttp) {
            // The lambda is applied to OkHttp's client builder when the engine makes its OkHttp
            // client.
            engine { config(okHttpConfig) }
            install(ContentNegotiation, contentNegotiationConfig)
        }
}

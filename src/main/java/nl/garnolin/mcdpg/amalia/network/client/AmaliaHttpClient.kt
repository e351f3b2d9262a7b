package nl.garnolin.mcdpg.amalia.network.client

import io.ktor.client.HttpClient
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings

/**
 * A configured Ktor client with the base URL of the API it calls; a request's path is appended
 * to [baseUrl].
 */
class AmaliaHttpClient(
    val ktorClient: HttpClient,
    val baseUrl: String,
    val installSettings: AmaliaSdkSettings,
)

package nl.garnolin.mcdpg.amalia.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Signs every request to the ad API with its API key.
 */
class TargetApiKeyInterceptor(private val apiKey: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header(HEADER_API_KEY, apiKey).build())

    companion object {
        const val HEADER_API_KEY = "x-api-key"
    }
}

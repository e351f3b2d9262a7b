package nl.garnolin.mcdpg.amalia.network.interceptor

import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Tells the video API which brand asks: every request gets the brand header.
 */
class MyChannelsBrandHeaderInterceptor(private val settings: AmaliaSdkSettings) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header(HEADER_BRAND, settings.brand).build())

    companion object {
        const val HEADER_BRAND = "x-mychannels-brand"
    }
}

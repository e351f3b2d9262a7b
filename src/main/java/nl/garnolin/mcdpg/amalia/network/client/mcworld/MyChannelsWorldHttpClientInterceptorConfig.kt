/*
 * Usable wherever a function of OkHttpClient.Builder is expected; each call appends the brand
 * header interceptor, so invoking it twice on one builder registers it twice.
 */
package nl.garnolin.mcdpg.amalia.network.client.mcworld

import nl.garnolin.mcdpg.amalia.network.interceptor.MyChannelsBrandHeaderInterceptor

import okhttp3.OkHttpClient

/**
 * Adds the brand header interceptor to the OkHttp client.
 */
internal class MyChannelsWorldHttpClientInterceptorConfig(
    private val interceptor: MyChannelsBrandHeaderInterceptor,
) : (OkHttpClient.Builder) -> Unit {
    override fun invoke(builder: OkHttpClient.Builder) {
        builder
            .addInterceptor(interceptor)
    }
}

package nl.garnolin.mcdpg.amalia.audio.article.data.repo.network.client

import nl.garnolin.mcdpg.amalia.network.interceptor.MyChannelsBrandHeaderInterceptor
import okhttp3.OkHttpClient

// Adds the brand header interceptor to the OkHttp builder of the article audio client.
internal class ArticleAudioHttpClientProviderHttpClient1(
    private val myChannelsBrandHeaderInterceptor: MyChannelsBrandHeaderInterceptor,
) : (OkHttpClient.Builder) -> Unit {
    override fun invoke(createClient: OkHttpClient.Builder) {
        // Appends to the builder's interceptor list, so interceptors added earlier run before this
        // one.
        createClient.addInterceptor(myChannelsBrandHeaderInterceptor)
    }
}

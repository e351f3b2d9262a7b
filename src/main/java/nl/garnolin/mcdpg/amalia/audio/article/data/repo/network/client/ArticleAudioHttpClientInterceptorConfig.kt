package nl.garnolin.mcdpg.amalia.audio.article.data.repo.network.client

import nl.garnolin.mcdpg.amalia.network.interceptor.MyChannelsBrandHeaderInterceptor
import okhttp3.OkHttpClient

// Adds the brand header interceptor to the OkHttp builder of the article audio client.
internal class ArticleAudioHttpClientInterceptorConfig(
    private val myChannelsBrandHeaderInterceptor: MyChannelsBrandHeaderInterceptor,
) : (OkHttpClient.Builder) -> Unit {
    override fun invoke(builder: OkHttpClient.Builder) {
        // Appends to the builder's interceptor list, so interceptors added earlier run before this
        // one.
        builder.addInterceptor(myChannelsBrandHeaderInterceptor)
    }
}

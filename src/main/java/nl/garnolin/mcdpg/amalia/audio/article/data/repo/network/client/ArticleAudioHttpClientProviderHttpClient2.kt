package nl.garnolin.mcdpg.amalia.audio.article.data.repo.network.client

import Lg.b
import kotlinx.serialization.json.Json
import zg.a_2

// Registers the given Json instance for content negotiation, using the default content type.
internal class ArticleAudioHttpClientProviderHttpClient2(private val json: Json) : (a_2.a_3) -> Unit {
    /**
     * Changes the given builder in place; the Json used is fixed at construction.
     */
    override fun invoke(createClient: a_2.a_3) {
        createClient.b(json)
    }
}

package nl.garnolin.mcdpg.amalia.audio.article.data.repo.network.client

import io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

// Registers the given Json instance for content negotiation, using the default content type.
internal class ArticleAudioHttpClientJsonConfig(private val json: Json) : (ContentNegotiationConfig) -> Unit {
    /**
     * Changes the given builder in place; the Json used is fixed at construction.
     */
    override fun invoke(config: ContentNegotiationConfig) {
        config.json(json)
    }
}

/*
 * Kept apart from the MC World JSON setup so the Omny client can be given its own Json instance
 * through this constructor.
 */
package nl.garnolin.mcdpg.amalia.network.client.omny

import io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

/**
 * Registers the given [Json] for content negotiation.
 */
internal class OmnyHttpClientJsonConfig(
    private val json: Json,
) : (ContentNegotiationConfig) -> Unit {
    override fun invoke(config: ContentNegotiationConfig) {
        config.json(json)
    }
}

package nl.garnolin.mcdpg.amalia.network.client.omny

import Lg.b

import kotlinx.serialization.json.Json

import zg.a_2

/**
 * Registers the given [Json] for content negotiation.
 */
internal class OmnyHttpClientJsonConfig(
    private val json: Json,
) : (a_2.a_3) -> Unit {
    /**
     * Every call passes the same injected Json instance.
     */
    override fun invoke(config: a_2.a_3) {
        config.b(json)
    }
}

/*
 * Checks the base URL that EnvironmentProvider gives each of five APIs, depending on the two
 * environments passed to AmaliaNetworkModule or a local base URL. The traces show that the first
 * environment selects mcWorld, mcGames and tts. With (Production, Acceptance) those three get
 * production hosts and advertising gets staging. Swapping the two environments swaps every one of
 * them, while omny stays the same in both cases.
 */
package nl.garnolin.mcdpg.amalia.network.environment

import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkModule
import nl.garnolin.mcdpg.amalia.network.model.AmaliaEnvironment.Acceptance
import nl.garnolin.mcdpg.amalia.network.model.AmaliaEnvironment.Production
import org.junit.Assert.assertEquals
import org.junit.Test

class EnvironmentProviderTest {

    /**
     * The order is fixed as mcWorld, mcGames, advertising, tts and omny, which the expected lists
     * follow.
     */
    private fun urls(provider: EnvironmentProvider) =
        listOf(provider.mcWorld, provider.mcGames, provider.advertising, provider.tts, provider.omny)

    @Test
    fun baseUrlsFollowTheApiAndAdsEnvironments() {
        assertEquals(
            listOf(
                "https://api.videohub.example", "https://api.playhub.example",
                "https://ads-module-staging.api.mediagroup.example", "https://speech.api.mediagroup.example",
                "https://omny.fm/api/orgs",
            ),
            urls(EnvironmentProvider(AmaliaNetworkModule(Production, Acceptance))),
        )
        assertEquals(
            listOf(
                "https://api-staging.videohub.example", "https://api.playhub-staging.example",
                "https://ads-module.api.mediagroup.example", "https://speech-staging.api.mediagroup.example",
                "https://omny.fm/api/orgs",
            ),
            urls(EnvironmentProvider(AmaliaNetworkModule(Acceptance, Production))),
        )
    }

    @Test
    fun aLocalBaseUrlServesEveryApiUnderItsOwnPath() {
        // The base ends in a slash and each API name is appended directly, so no slash is doubled,
        // and omny too moves under the local base.
        assertEquals(
            listOf("mcworld", "mcgames", "advertising", "tts", "omny").map { "http://127.0.0.1:8080/$it" },
            urls(EnvironmentProvider(AmaliaNetworkModule(Production, Production) { "http://127.0.0.1:8080/" })),
        )
    }
}

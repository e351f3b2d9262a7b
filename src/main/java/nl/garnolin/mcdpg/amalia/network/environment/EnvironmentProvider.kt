package nl.garnolin.mcdpg.amalia.network.environment

import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkModule
import nl.garnolin.mcdpg.amalia.network.model.AmaliaEnvironment

/**
 * Each URL is computed once, on first read; later changes to the module's environments are not
 * picked up.
 */
class EnvironmentProvider internal constructor(
    module: AmaliaNetworkModule,
) {
    /**
     * Base URL for the MC API
     * Uses the [apiEnvironment] of [module]
     */
    val mcWorld by lazy {
        // The when is exhaustive over AmaliaEnvironment, so a new environment fails compilation
        // until every URL maps it.
        when (module.apiEnvironment) {
            AmaliaEnvironment.Production -> "https://api.videohub.example"
            AmaliaEnvironment.Acceptance -> "https://api-staging.videohub.example"
        }
    }

    /**
     * Base URL for the MC API for the games endpoints only
     * Uses the [apiEnvironment] of [module]
     */
    val mcGames by lazy {
        when (module.apiEnvironment) {
            AmaliaEnvironment.Production -> "https://api.playhub.example"
            AmaliaEnvironment.Acceptance -> "https://api.playhub-staging.example"
        }
    }

    /**
     * Base URL for the Ad API
     * Uses the [adsEnvironment] of [module]
     */
    val advertising by lazy {
        // Ads and the API can target different environments.
        when (module.adsEnvironment) {
            AmaliaEnvironment.Production -> "https://ads-module.api.mediagroup.example"
            AmaliaEnvironment.Acceptance -> "https://ads-module-staging.api.mediagroup.example"
        }
    }

    /**
     * Base URL for the Text To Speech Module API
     * Uses the [apiEnvironment] of [module]
     */
    val tts by lazy {
        when (module.apiEnvironment) {
            AmaliaEnvironment.Production -> "https://speech.api.mediagroup.example"
            AmaliaEnvironment.Acceptance -> "https://speech-staging.api.mediagroup.example"
        }
    }

    /**
     * Not lazy and not tied to either environment; acceptance uses the production URL.
     */
    val omny = "https://omny.fm/api/orgs"
}

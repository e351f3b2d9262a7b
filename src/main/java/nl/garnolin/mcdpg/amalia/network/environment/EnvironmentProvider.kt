package nl.garnolin.mcdpg.amalia.network.environment

import nl.garnolin.mcdpg.amalia.network.AmaliaNetworkModule
import nl.garnolin.mcdpg.amalia.network.model.AmaliaEnvironment

/**
 * Each URL is computed once, on first read; later changes to the module's environments are not
 * picked up. The module's local base URL, when set, replaces every host.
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
        module.local("mcworld") ?: when (module.apiEnvironment) {
            AmaliaEnvironment.Production -> "https://api.videohub.example"
            AmaliaEnvironment.Acceptance -> "https://api-staging.videohub.example"
        }
    }

    /**
     * Base URL for the MC API for the games endpoints only
     * Uses the [apiEnvironment] of [module]
     */
    val mcGames by lazy {
        module.local("mcgames") ?: when (module.apiEnvironment) {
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
        module.local("advertising") ?: when (module.adsEnvironment) {
            AmaliaEnvironment.Production -> "https://ads-module.api.mediagroup.example"
            AmaliaEnvironment.Acceptance -> "https://ads-module-staging.api.mediagroup.example"
        }
    }

    /**
     * Base URL for the Text To Speech Module API
     * Uses the [apiEnvironment] of [module]
     */
    val tts by lazy {
        module.local("tts") ?: when (module.apiEnvironment) {
            AmaliaEnvironment.Production -> "https://speech.api.mediagroup.example"
            AmaliaEnvironment.Acceptance -> "https://speech-staging.api.mediagroup.example"
        }
    }

    /**
     * Not lazy and not tied to either environment; acceptance uses the production URL.
     */
    val omny = module.local("omny") ?: "https://omny.fm/api/orgs"

    /**
     * With a local base URL set, each API is served under its own path there.
     */
    private fun AmaliaNetworkModule.local(api: String): String? = baseUrl()?.let { it.trimEnd('/') + "/" + api }
}

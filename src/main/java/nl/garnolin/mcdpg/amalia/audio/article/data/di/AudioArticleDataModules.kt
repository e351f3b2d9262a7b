/*
 * Wires the article audio data layer in Koin as singletons: one ArticleAudioApi over an
 * AmaliaHttpClient, a mapper, and a repository built from both. The exposed list holds just this
 * one module.
 */
package nl.garnolin.mcdpg.amalia.audio.article.data.di

import kotlinx.serialization.json.Json
import nl.garnolin.mcdpg.amalia.audio.article.data.repo.AmaliaArticleAudioMapper
import nl.garnolin.mcdpg.amalia.audio.article.data.repo.AmaliaArticleAudioRepository
import nl.garnolin.mcdpg.amalia.audio.article.data.repo.network.ArticleAudioApi
import nl.garnolin.mcdpg.amalia.audio.article.data.repo.network.client.ArticleAudioHttpClientInterceptorConfig
import nl.garnolin.mcdpg.amalia.audio.article.data.repo.network.client.ArticleAudioHttpClientJsonConfig
import nl.garnolin.mcdpg.amalia.network.client.AmaliaHttpClient
import nl.garnolin.mcdpg.amalia.network.client.AmaliaKtorClientFactory
import nl.garnolin.mcdpg.amalia.network.di.AmaliaKoinQualifierNetwork
import nl.garnolin.mcdpg.amalia.network.environment.EnvironmentProvider
import org.koin.core.module.Module
import org.koin.dsl.module

// Article audio clips come from the text-to-speech API, with the brand header.
private val repoModule = module {
    single {
        // The Json is fetched by its lenient qualifier, so a Json bound under any other qualifier
        // is ignored. That same instance goes into the content negotiation config.
        val json = get<Json>(AmaliaKoinQualifierNetwork.apiLenientJson)
        ArticleAudioApi(
            AmaliaHttpClient(
                get<AmaliaKtorClientFactory>().createClient(
                    ArticleAudioHttpClientInterceptorConfig(get()),
                    ArticleAudioHttpClientJsonConfig(json),
                ),
                get<EnvironmentProvider>().tts,
                get(),
            ),
        )
    }
    single { AmaliaArticleAudioMapper() }
    // Both arguments are resolved by type, so each needs exactly one matching definition in the
    // container.
    single { AmaliaArticleAudioRepository(get(), get()) }
}

val audioArticleDataModules: List<Module> = listOf(repoModule)

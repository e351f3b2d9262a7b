/*
 * Binds the audio player's pieces in Koin. The registered AmaliaAudioPlaybackModule is looked up
 * in the module registry. The player provider, intent factory, session activity holder and episode
 * API are singletons. Both lists are exposed together.
 */
package nl.garnolin.mcdpg.amalia.audio.playback.di

import nl.garnolin.mcdpg.amalia.audio.playback.AmaliaAudioPlaybackModule
import nl.garnolin.mcdpg.amalia.audio.playback.intent.MCDPGAudioIntentFactory
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.network.di.AmaliaKoinQualifierNetwork
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.currentowner.AmaliaCurrentAudioPlayerProvider
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.service.SessionActivityHolder
import nl.garnolin.mcdpg.amalia.podcast.data.episode.PodcastEpisodeApi
import org.koin.core.module.Module
import org.koin.dsl.module

private val amaliaModule = module {
    single<AmaliaAudioPlaybackModule> {
        // Fails on first resolution, not at startup, when no such module is registered; the
        // nullable cast turns a missing entry into this exception.
        get<AmaliaModuleRegistry>().get(AmaliaAudioPlaybackModule::class) as AmaliaAudioPlaybackModule?
            ?: throw IllegalStateException("No module registered for ${AmaliaAudioPlaybackModule::class}")
    }
}

// The player of the app's audio, the intents that open its screen, and the episodes it plays
// (from the podcast host).
private val playerModule = module {
    single { MCDPGAudioIntentFactory.create() }
    single { SessionActivityHolder() }
    single { AmaliaCurrentAudioPlayerProvider(get(), get(), get(), get()) }
    // Uses the HTTP client bound under the omny qualifier.
    single { PodcastEpisodeApi(get(AmaliaKoinQualifierNetwork.omnyHttpClient)) }
}

val audioPlaybackModules: List<Module> = listOf(amaliaModule, playerModule)

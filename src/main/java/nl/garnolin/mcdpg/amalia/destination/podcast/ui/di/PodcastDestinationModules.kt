/*
 * Registers the podcast destination's objects with Koin: the UI module taken from the module
 * registry, the API built on the Omny client, the use cases, the tracking, share and audio-intent
 * helpers, and the three page view models. `single` definitions are built on first request and
 * then reused, while `factory` use cases are rebuilt for each injection. The detail and episode
 * view models take their id as a parameter supplied at resolution, as `DetailPage` does with
 * `parametersOf`. Each positional `get()` is resolved by the parameter's type, so every such type
 * needs exactly one matching definition.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.di

import kotlinx.coroutines.Dispatchers
import nl.garnolin.mcdpg.amalia.audio.playback.intent.MCDPGAudioIntentFactory
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.usecase.AmaliaPodcastDestinationResetEpisodeProgressUseCase
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.usecase.AmaliaPodcastDestinationToggleBookmarkUsecase
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.usecase.page.AmaliaPodcastDestinationGetHomePageUseCase
import nl.garnolin.mcdpg.amalia.destination.podcast.data.network.AmaliaPodcastDestinationApi
import nl.garnolin.mcdpg.amalia.destination.podcast.data.reporting.AmaliaPodcastDestinationReporting
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.AmaliaDestinationPodcastUiModule
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.favourites.DefaultFavouritesViewModel
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.detail.PodcastDetailViewModel
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.episode.PodcastEpisodeViewModel
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.HomeViewModel
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.share.ShareIntentProvider
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.tracking.PodcastDestinationInteractionTrackingReducerHome
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.tracking.PodcastDestinationTrackingPropertiesProvider
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.network.di.AmaliaKoinQualifierNetwork
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * The podcast destination's parts; its back end is served by the podcast (Omny) client. The audio
 * player's intents come from here until the audio playback module provides them.
 */
val podcastDestinationModules: List<Module> = listOf(
    module {
        // Needs the registry to hold a module for this class: the non-null `as` cast throws if the
        // lookup returns another type or null.
        single { get<AmaliaModuleRegistry>().get(AmaliaDestinationPodcastUiModule::class) as AmaliaDestinationPodcastUiModule }
        // The qualifiers pick the Omny HTTP client and the lenient JSON from among other
        // definitions of the same types.
        single { AmaliaPodcastDestinationApi(get(AmaliaKoinQualifierNetwork.omnyHttpClient), get(AmaliaKoinQualifierNetwork.apiLenientJson)) }
        // Factory: each injection gets a new use case, with its dependency resolved from the
        // container at that moment.
        factory { AmaliaPodcastDestinationGetHomePageUseCase(get()) }
        factory { AmaliaPodcastDestinationToggleBookmarkUsecase(get()) }
        factory { AmaliaPodcastDestinationResetEpisodeProgressUseCase(get()) }
        single { AmaliaPodcastDestinationReporting() }
        single { PodcastDestinationInteractionTrackingReducerHome() }
        single { PodcastDestinationTrackingPropertiesProvider() }
        single { ShareIntentProvider() }
        // `create()` runs once, on the first request, and the resulting factory is shared from
        // then on.
        single { MCDPGAudioIntentFactory.create() }
        // The dispatchers are passed directly rather than resolved. Each HomeViewModel gets its
        // own `DefaultFavouritesViewModel`, so favourites never carry from one instance to
        // another.
        viewModel { HomeViewModel(Dispatchers.IO, Dispatchers.Main, get(), get(), DefaultFavouritesViewModel(), get(), get(), get(), get()) }
        // `seriesId` is the first value in the caller's `parametersOf(...)`; `DetailPage` passes
        // its `serieId` here.
        viewModel { (seriesId: String) -> PodcastDetailViewModel(seriesId, get(), get(), get()) }
        // The episode id arrives the same way, through `parametersOf` at the call site.
        viewModel { (episodeId: String) -> PodcastEpisodeViewModel(episodeId, get(), get(), get(), get()) }
    },
)

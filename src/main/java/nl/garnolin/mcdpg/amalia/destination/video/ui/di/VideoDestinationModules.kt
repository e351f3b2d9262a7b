/*
 * Builds the video destination's one Koin module for the mountpoint it is given. Most definitions
 * are singletons, but the overlay's ad-properties factory is created anew for each request. The
 * two view models take their page and config as parameters when injected, so the order of their
 * parameters must match the parametersOf calls in the screens.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.di

import adtag.AdTagProperties
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoNavLink
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoPageConfig
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoWallType
import nl.garnolin.mcdpg.amalia.destination.video.data.network.VideoDestinationApi
import nl.garnolin.mcdpg.amalia.destination.video.ui.AmaliaDestinationVideoUiModule
import nl.garnolin.mcdpg.amalia.destination.video.ui.MCDPGVideoDestinationType
import nl.garnolin.mcdpg.amalia.destination.video.ui.ads.VideoDestinationOverlayAdPropertiesProviderFactory
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.page.VideoPageViewModel
import nl.garnolin.mcdpg.amalia.destination.video.ui.feature.show.VideoShowPageViewModel
import nl.garnolin.mcdpg.amalia.module.AmaliaModuleRegistry
import nl.garnolin.mcdpg.amalia.network.di.AmaliaKoinQualifierNetwork
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * The video destination's definitions: its module, the wall of its mountpoint [type], the wall's
 * client, the overlay's ad-tag properties and the pages' view models.
 */
fun videoDestinationModules(type: MCDPGVideoDestinationType): List<Module> = listOf(
    module {
        single {
            // Fails on first use, not at startup, when the registry holds no such module.
            get<AmaliaModuleRegistry>().get(AmaliaDestinationVideoUiModule::class) as AmaliaDestinationVideoUiModule?
                ?: throw IllegalStateException("No module registered for ${AmaliaDestinationVideoUiModule::class}")
        }
        // The wall is always the videos wall here; only the mountpoint varies.
        single { AmaliaVideoPageConfig(AmaliaVideoWallType.VIDEOS, type) }
        single { VideoDestinationApi(get(AmaliaKoinQualifierNetwork.mcWorldHttpClient)) }
        single { AdTagProperties() }
        factory { VideoDestinationOverlayAdPropertiesProviderFactory(get(), get()) }
        // The config comes from the parameters, not from the singleton above; VideoWallPage passes
        // the link first and the config second.
        viewModel { (page: AmaliaVideoNavLink, pageConfig: AmaliaVideoPageConfig) -> VideoPageViewModel(get(), pageConfig, get(), page) }
        // The two get() calls resolve the API and then the tracking dispatcher, in the order of
        // the constructor.
        viewModel { (showId: String, pageConfig: AmaliaVideoPageConfig) -> VideoShowPageViewModel(showId, pageConfig, get(), get()) }
    },
)

package nl.garnolin.mcdpg.amalia.video.modern.ui.di

import nl.garnolin.mcdpg.amalia.network.di.AmaliaKoinQualifierNetwork
import nl.garnolin.mcdpg.amalia.video.modern.data.api.VideoProductionApi
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.AmaliaVideoPlayerFrameConfig
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.VideoPlayerFrameViewModel
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * The video frames' models, made with their config (parametersOf(config)), and the productions
 * of the video API that they load.
 */
internal val videoModernUiModules: List<Module> = listOf(
    module {
        single { VideoProductionApi(get(AmaliaKoinQualifierNetwork.mcWorldHttpClient)) }
        viewModel { (config: AmaliaVideoPlayerFrameConfig) -> VideoPlayerFrameViewModel(config, get()) }
    }
)

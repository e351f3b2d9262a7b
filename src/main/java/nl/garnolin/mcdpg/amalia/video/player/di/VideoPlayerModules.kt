/*
 * Declares the video player's Koin graph. Stateless helpers and factories are singles, while
 * AmaliaVideoPlayer is a factory, so each request builds a new VideoPlayerImpl. The player's
 * parameters are the playable, then onPlay, then onRelease, which matches the order of
 * MCDPGVideoPlayerCoordinator's parametersOf call.
 */
package nl.garnolin.mcdpg.amalia.video.player.di

import kotlinx.coroutines.Dispatchers
import nl.garnolin.mcdpg.amalia.player.common.AmaliaPlayerCommonModule
import nl.garnolin.mcdpg.amalia.player.modern.core.mapping.AmaliaPlaybackExceptionMapper
import nl.garnolin.mcdpg.amalia.video.player.AmaliaVideoPlayer
import nl.garnolin.mcdpg.amalia.video.player.core.VideoExoPlayerFactory
import nl.garnolin.mcdpg.amalia.video.player.core.VideoPlayerAdsLoaderFactory
import nl.garnolin.mcdpg.amalia.video.player.core.VideoPlayerImpl
import nl.garnolin.mcdpg.amalia.video.player.core.VideoPlayerProgressTicker
import nl.garnolin.mcdpg.amalia.video.player.core.VideoPlayerTrackManager
import nl.garnolin.mcdpg.amalia.video.player.mapper.VideoMediaItemMapper
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.video.player.state.VideoPlayerStateMachine
import nl.garnolin.mcdpg.amalia.video.player.state.VideoPlayerStateReducer
import nl.garnolin.mcdpg.amalia.video.player.tracking.VideoPlayerTrackingPropsFactory
import nl.garnolin.mcdpg.amalia.video.player.tracking.VideoPlayerTrackingReducer
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The video player and its parts. A player is made for a playable with the callbacks of its
 * holder: parametersOf(playable, onPlay, onRelease).
 */
internal val videoPlayerModules: List<Module> = listOf(
    module {
        // The player common module's progression interval sets how often the progress is read.
        single { VideoPlayerProgressTicker(get<AmaliaPlayerCommonModule>().progressionInterval) }
        // These singles are shared by every player. Per-player objects, such as track managers,
        // ads loaders and state machines, come from their factories' create methods.
        single { VideoExoPlayerFactory() }
        single { VideoMediaItemMapper() }
        single { VideoPlayerTrackManager.Factory() }
        // get() resolves the Context that ImaAdsLoader.Builder is given when each player's ads
        // loader is made.
        single { VideoPlayerAdsLoaderFactory(get()) }
        // One reducer and its exception mapper are made here and shared by every state machine
        // this factory creates.
        single { VideoPlayerStateMachine.Factory(VideoPlayerStateReducer(AmaliaPlaybackExceptionMapper())) }
        // The tracking props factory is made here once, and the other two arguments are resolved
        // from the graph by type.
        single { VideoPlayerTrackingReducer.Factory(get(), VideoPlayerTrackingPropsFactory(), get()) }
        // The destructured parameters must arrive in this order and with these types. The main
        // dispatcher is fixed to Dispatchers.Main, in line with the coordinator being used on the
        // main thread.
        factory<AmaliaVideoPlayer> { (playable: AmaliaVideoPlayable, onPlay: (AmaliaVideoPlayer) -> Unit, onRelease: (AmaliaVideoPlayer) -> Unit) ->
            VideoPlayerImpl(
                context = get(),
                playable = playable,
                progressTicker = get(),
                exoPlayerFactory = get(),
                mediaItemMapper = get(),
                trackManagerFactory = get(),
                onPlay = onPlay,
                onRelease = onRelease,
                adsLoaderFactory = get(),
                mainDispatcher = Dispatchers.Main,
                stateMachineFactory = get(),
                trackingReducerFactory = get(),
            )
        }
    }
)

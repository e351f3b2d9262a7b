/*
 * Builds tracking reducers by hand over a player from the coordinator and checks the event names
 * and parameters they publish. Events go to a dispatcher of the test's own and are collected into
 * events by an Unconfined collector started in setUp. Heartbeat timing runs on a
 * StandardTestDispatcher, so time passes only through passSeconds. Each test feeds states through
 * on, or calls the reducer's commands directly, and compares the collected names in order.
 */
package nl.garnolin.mcdpg.amalia.video.player.tracking

import com.google.ads.interactivemedia.v3.api.AdEvent.AdEventType
import com.pritefen.startBackend
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.StandardTestDispatcher
import nl.garnolin.mcdpg.amalia.model.exception.AmaliaException
import nl.garnolin.mcdpg.amalia.player.modern.model.player.AmaliaProgress
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.AmaliaTrackingDispatcher
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.MCDPGTrackingEvent
import nl.garnolin.mcdpg.amalia.util.kotlin.delaytask.AmaliaDelayedLoopableTask
import nl.garnolin.mcdpg.amalia.video.player.adEvent
import nl.garnolin.mcdpg.amalia.video.player.clipPlayable
import nl.garnolin.mcdpg.amalia.video.player.coordinator.MCDPGVideoPlayerCoordinator
import nl.garnolin.mcdpg.amalia.video.player.core.VideoPlayerImpl
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoClickout
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerInteraction
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerPlaybackState
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerPlaybackState.Ad
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerPlaybackState.Content
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerState
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerStateAction
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoProduction
import nl.garnolin.mcdpg.amalia.video.player.playerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** A tracking reducer on a bound player of the served clip; its events are collected from its own dispatcher. */
@RunWith(RobolectricTestRunner::class)
class VideoPlayerTrackingReducerTest {

    /**
     * A field, so each test instance starts its own server; tearDown closes it.
     */
    private val server = startBackend()
    private val scope = CoroutineScope(Dispatchers.Unconfined)
    /**
     * Tasks on it run only when its scheduler is advanced, so heartbeats fire only inside
     * passSeconds.
     */
    private val heartbeatDispatcher = StandardTestDispatcher()
    private val dispatcher = AmaliaTrackingDispatcher()
    private val events = mutableListOf<MCDPGTrackingEvent>()
    /**
     * A getter, so it maps the events list as it stands at each read.
     */
    private val names get() = events.map { it.name }
    private lateinit var player: VideoPlayerImpl

    @Before
    fun setUp() {
        scope.launch { dispatcher.events.collect { events += it } }
        // Cast to VideoPlayerImpl because a test sends onStateAction to it.
        player = MCDPGVideoPlayerCoordinator.getOrCreatePlayer(clipPlayable(server.baseUrl)).first as VideoPlayerImpl
        player.bindPlayerView(playerView())
    }

    @After
    fun tearDown() {
        player.dispose()
        scope.cancel()
        server.close()
        stopKoin()
    }

    private fun reducer(playable: AmaliaVideoPlayable = player.playable) =
        VideoPlayerTrackingReducer.Factory(dispatcher, VideoPlayerTrackingPropsFactory(), AmaliaDelayedLoopableTask.Factory(heartbeatDispatcher))
            .create(player, playable)

    /**
     * Wraps a playback state in the player's default state, since onStateChange takes a whole
     * state.
     */
    private fun VideoPlayerTrackingReducer.on(playbackState: AmaliaVideoPlayerPlaybackState) =
        onStateChange(AmaliaVideoPlayerState.default(player.playable).copy(playbackState = playbackState))

    /**
     * advanceTimeBy runs only tasks due before the target time, so the extra 1 ms also runs a task
     * due exactly at the boundary: passSeconds(10) advances 10001 ms.
     */
    private fun passSeconds(seconds: Long) = heartbeatDispatcher.scheduler.advanceTimeBy(seconds * 1000 + 1)

    @Test
    fun contentStartsOnceWithAHeartbeatPausedOnPauseAndEnds() {
        val reducer = reducer()
        reducer.on(Content.Playing(AmaliaProgress.Unknown))
        passSeconds(10)
        reducer.on(Content.Paused(AmaliaProgress.Unknown))
        passSeconds(30)
        reducer.on(Content.Playing(AmaliaProgress.Unknown))
        passSeconds(10)
        reducer.on(Content.Completed)
        passSeconds(30)

        // Traced: the first Playing gives player_started and each 10 s of playing one heartbeat;
        // the 30 s paused and the 30 s after Completed give none, and the second Playing gives no
        // second start.
        assertEquals(listOf("player_started", "player_heartbeat", "player_heartbeat", "player_ended"), names)
    }

    @Test
    fun loadedOncePlayThenResumeEachAdStartsOnceAndNoPauseOrResumeDuringAds() {
        val reducer = reducer()
        // The repeated onInit gives one player_loaded.
        reducer.onInit()
        reducer.onInit()
        reducer.onPlay()
        // The ad events go to the player itself, not to the reducer.
        player.onStateAction(AmaliaVideoPlayerStateAction.AdStateChange(adEvent(AdEventType.LOADED)))
        reducer.on(Ad.Playing(AmaliaProgress.Unknown))
        // A second Ad.Playing in a row gives no second player_ad_started.
        reducer.on(Ad.Playing(AmaliaProgress.Unknown))
        // During ads, onPause and onPlay give no events.
        reducer.onPause()
        reducer.onPlay()
        reducer.on(Ad.Completed)
        reducer.on(Ad.Playing(AmaliaProgress.Unknown))
        reducer.on(Ad.Completed)
        // A repeated Ad.Completed gives one player_ad_ended.
        reducer.on(Ad.Completed)
        player.onStateAction(AmaliaVideoPlayerStateAction.AdStateChange(adEvent(AdEventType.ALL_ADS_COMPLETED)))
        // After ALL_ADS_COMPLETED, onPause gives player_pause and onPlay gives player_resume, not
        // player_play.
        reducer.onPause()
        reducer.onPlay()

        assertEquals(
            listOf("player_loaded", "player_play", "player_ad_started", "player_ad_ended", "player_ad_started", "player_ad_ended", "player_pause", "player_resume"),
            names,
        )
    }

    @Test
    fun brandedContentPast15SecondsOnceAndErrorsWithTheirCode() {
        val reducer = reducer(clipPlayable(server.baseUrl, AmaliaVideoProduction("p1", "origin_branded_content")))
        // At exactly 15000 ms no branded event is sent; 15001 sends it once, and the later pause
        // at 20000 adds none.
        reducer.on(Content.Playing(AmaliaProgress.Finite(15_000, 60_000, 1f)))
        reducer.on(Content.Playing(AmaliaProgress.Finite(15_001, 60_000, 1f)))
        reducer.on(Content.Paused(AmaliaProgress.Finite(20_000, 60_000, 1f)))
        // The error gives player_error with the exception's code, 2001, as player_error_id.
        reducer.on(Content.Error(AmaliaException("offline", null, 2001)))

        assertEquals(listOf("player_started", "player_branded_content_15", "player_error"), names)
        // The branded event flags the content and uses the production's id, p1, as
        // player_content_id.
        assertEquals("true", events[1].trackingParams["player_branded_content"])
        assertEquals("p1", events[1].trackingParams["player_content_id"])
        assertEquals("2001", events[2].trackingParams["player_error_id"])
    }

    @Test
    fun commandsAndInteractionsWithThePlayersProps() {
        val reducer = reducer()
        reducer.onSeek()
        reducer.onSubtitlesChanged()
        reducer.onQualityChanged()
        // Volume 0 gives player_mute and 0.5 gives player_unmute.
        reducer.onVolumeChanged(0f)
        reducer.onVolumeChanged(0.5f)
        reducer.onInteraction(AmaliaVideoPlayerInteraction.ClickToFullscreen)
        reducer.onInteraction(AmaliaVideoPlayerInteraction.RotateToFullscreen)
        reducer.onInteraction(AmaliaVideoPlayerInteraction.ClickoutClicked(AmaliaVideoClickout("https://advertiser.example/")))

        assertEquals(
            listOf(
                "player_seeked", "player_subtitles_changed", "player_video_quality_selected", "player_mute", "player_unmute",
                "player_click_to_fullscreen", "player_rotate_to_fullscreen", "player_clickout",
            ),
            names,
        )
        // The clickout's URL is sent as content_id.
        assertEquals("https://advertiser.example/", events.last().trackingParams["content_id"])
        val params = events.first().trackingParams
        // Common parameters come from the player: its session id, and the native-embed mode from
        // the playable's NativeEmbedded tracking parameter.
        assertEquals(player.playable.trackingParameters.playerSessionId, params["player_session_id"])
        assertEquals("native-embed", params["player_playback_mode"])
        assertEquals("2025.1.0", params["player_version"])
        // Each event carries type Player and origin video-player.
        assertEquals("Player" to "video-player", events.first().type to events.first().origin)
    }
}

/*
 * Wraps one ExoPlayer for a single playable and turns player, ad, progress and caller events into
 * actions for a state machine. bindPlayerView must run first, because it creates the ExoPlayer,
 * ties the ads loader to it, builds the track manager and prepares the media item. Calls that need
 * the player or track manager before that throw through requireNotNull. Each state the machine
 * produces goes to a replaying shared flow and to the tracking reducer, while play and pause start
 * and stop a coroutine that feeds progress ticks back as actions. dispose stops the ticker,
 * releases the views, state machine, player and ads loader, then reports through onRelease.
 */
package nl.garnolin.mcdpg.amalia.video.player.core

import android.content.Context

import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.ima.ImaAdsLoader

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

import nl.garnolin.mcdpg.amalia.player.modern.model.player.AmaliaProgress
import nl.garnolin.mcdpg.amalia.video.player.AmaliaVideoPlayer
import nl.garnolin.mcdpg.amalia.video.player.ext.getRepeatMode
import nl.garnolin.mcdpg.amalia.video.player.ext.isPaused
import nl.garnolin.mcdpg.amalia.video.player.ext.isPlaying
import nl.garnolin.mcdpg.amalia.video.player.mapper.VideoMediaItemMapper
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerInteraction
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerState
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerStateAction
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoTrack
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoTracks
import nl.garnolin.mcdpg.amalia.video.player.model.VideoPlayerViewingMode
import nl.garnolin.mcdpg.amalia.video.player.state.VideoPlayerStateMachine
import nl.garnolin.mcdpg.amalia.video.player.tracking.VideoPlayerTrackingReducer
import nl.garnolin.mcdpg.amalia.video.player.view.AmaliaVideoFullscreenViewProvider
import nl.garnolin.mcdpg.amalia.video.player.view.AmaliaVideoPlayerViewProvider

internal class VideoPlayerImpl(
    private val context: Context,
    override val playable: AmaliaVideoPlayable,
    private val progressTicker: VideoPlayerProgressTicker,
    private val exoPlayerFactory: VideoExoPlayerFactory,
    private val mediaItemMapper: VideoMediaItemMapper,
    private val trackManagerFactory: VideoPlayerTrackManager.Factory,
    private val onPlay: (AmaliaVideoPlayer) -> Unit,
    private val onRelease: (AmaliaVideoPlayer) -> Unit,
    adsLoaderFactory: VideoPlayerAdsLoaderFactory,
    mainDispatcher: CoroutineDispatcher,
    stateMachineFactory: VideoPlayerStateMachine.Factory,
    trackingReducerFactory: VideoPlayerTrackingReducer.Factory
) : AmaliaVideoPlayer {
    /**
     * Only the progress ticker job is launched in this scope, so ticks are collected on the main
     * dispatcher.
     */
    private val coroutineScope: CoroutineScope = CoroutineScope(mainDispatcher)

    /**
     * With replay 1 and DROP_OLDEST, tryEmit never fails for lack of room and the cache always
     * holds just the newest state, which the state getter reads.
     */
    private val mutableStateFlow = MutableSharedFlow<AmaliaVideoPlayerState>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Every state change flows from this machine's onAction into the two listeners registered in
     * init.
     */
    internal val stateMachine: VideoPlayerStateMachine = stateMachineFactory.create(playable)
    private val trackingReducer =
        trackingReducerFactory.create(player = this, playable = playable)
    private val viewStackManager = VideoPlayerViewManager()
    /**
     * bindFullscreenView sets FULLSCREEN, and bindPlayerView and rebindPlayerView set DEFAULT.
     */
    internal var viewingMode = VideoPlayerViewingMode.DEFAULT
        private set
    /**
     * Assigned once in init, so it exists before any player does and must be released even if no
     * player was ever bound.
     */
    private val adsLoader: ImaAdsLoader
    /**
     * Stays null until bindPlayerView, and requirePlayer and requireTrackManager depend on this.
     */
    private var exoPlayer: ExoPlayer? = null
    private var trackManager: VideoPlayerTrackManager? = null
    private var progressTickerJob: Job? = null

    override val stateFlow = mutableStateFlow.asSharedFlow()

    override val playableId: String
        get() = playable.playableId

    override val state: AmaliaVideoPlayerState
        get() = mutableStateFlow.replayCache.first() // Replay cache is never empty

    override val tracks: AmaliaVideoTracks
        get() = requireTrackManager().tracks

    /**
     * Before binding this gives VideoSize.UNKNOWN instead of failing.
     */
    internal val videoSize: VideoSize
        get() = exoPlayer?.videoSize ?: VideoSize.UNKNOWN

    init {
        // Initialize with default state
        mutableStateFlow.tryEmit(AmaliaVideoPlayerState.default(playable))

        // Create ads loader
        val adListener = VideoPlayerAdListener(::onStateAction)
        // One listener object serves both factory parameters, and every ad event it produces
        // arrives at onStateAction.
        adsLoader = adsLoaderFactory.create(adListener, adListener)

        // State machine projects its states to [mutableStateFlow]
        stateMachine.addStateListener { newState ->
            mutableStateFlow.tryEmit(newState)
        }

        // Plugin tracking reducer to state machine
        stateMachine.addStateListener(trackingReducer)
    }

    /**
     * Ad listener and player listener events funnel through here, so all external events reach the
     * state machine by one path.
     */
    internal fun onStateAction(action: AmaliaVideoPlayerStateAction) {
        stateMachine.onAction(action)
    }

    override fun isPlaying(): Boolean {
        // Reads the player's playWhenReady, not the state machine, so it is false before binding
        // and true right after play() even if playback has not started yet.
        return exoPlayer?.playWhenReady == true
    }

    private fun requirePlayer(): ExoPlayer {
        return requireNotNull(exoPlayer) { "Player is not initialized, did you forget to bind the player?" }
    }

    private fun requireTrackManager(): VideoPlayerTrackManager {
        return requireNotNull(trackManager) { "Track manager is not initialized, did you forget to bind the player?" }
    }

    private fun startProgressTicker(player: ExoPlayer) {
        // Cancelling the previous job first stops repeated play() calls from leaving two
        // collectors sending duplicate Progress actions.
        progressTickerJob?.cancel()
        progressTickerJob = coroutineScope.launch {
            progressTicker
                .start(player)
                .collect { progress ->
                    if (progress !is AmaliaProgress.Finite) {
                        // Ticks that are not Finite send no action, so the state keeps its last
                        // position and duration.
                        return@collect
                    }
                    // isLive is read from the player at each tick, so a change in liveness shows
                    // up on the next Finite tick.
                    stateMachine.onAction(
                        AmaliaVideoPlayerStateAction.Progress(
                            position = progress.position,
                            duration = progress.duration,
                            bufferedFraction = progress.bufferedFraction,
                            isLive = player.isCurrentMediaItemLive
                        )
                    )
                }
        }
    }

    private fun stopProgressTicker() {
        progressTickerJob?.cancel()
        progressTickerJob = null
    }

    override fun bindFullscreenView(viewProvider: AmaliaVideoFullscreenViewProvider) {
        // Fullscreen view must always have a player attached
        val player = requirePlayer()

        // Set player view on view provider and bind listeners
        viewStackManager.addFullscreenView(viewProvider, player)
        // unbindFullscreenView does not reset this; only the bind and rebind methods of the normal
        // player view set DEFAULT again.
        viewingMode = VideoPlayerViewingMode.FULLSCREEN

        // Manually trigger an update of the video size
        viewProvider.updateVideoSize(player.videoSize)
    }

    /**
     * The exoPlayer field is set before the listener is added and before prepare, so callbacks
     * fired during preparation can already reach the player through requirePlayer.
     */
    override fun bindPlayerView(viewProvider: AmaliaVideoPlayerViewProvider) {
        viewStackManager.setInitialPlayerView(viewProvider)
        viewingMode = VideoPlayerViewingMode.DEFAULT

        // Create player and bind listeners
        val player = exoPlayerFactory
            .create(context, adsLoader, viewProvider)
            .also { exoPlayer = it }
            .apply {
                // Any player error runs dispose, which releases this whole instance and calls
                // onRelease.
                addListener(
                    VideoPlayerListener(
                        player = this,
                        onStateAction = ::onStateAction,
                        onPlayerError = { dispose() },
                        onVideoSizeChanged = viewProvider::updateVideoSize
                    )
                )
            }

        // Initialize ads loader with player
        adsLoader.setPlayer(player)

        // Create track manager
        trackManager = trackManagerFactory.create(player)

        // Create media item and prepare player
        player.run {
            val mediaItem = playable
                .let { mediaItemMapper.map(it) }

            // Repeat mode is set before the media item, so it already applies when the item
            // starts.
            setRepeatMode(playable.getRepeatMode())

            setMediaItem(mediaItem)

            setVideoSurfaceView(viewProvider.surfaceView)

            // Prepare player for loading new media items
            prepare()
        }

        // Initialize tracking
        trackingReducer.onInit()
    }

    override fun disableSubtitleTrack() {
        requireTrackManager().disableSubtitleTrack()
        trackingReducer.onSubtitlesChanged()
    }

    /**
     * This also runs from the player error callback; onRelease comes last, after the progress
     * ticker and the tracking heartbeat are stopped and the player and ads loader are released.
     */
    override fun dispose() {
        stopProgressTicker()
        trackingReducer.onDispose()
        viewStackManager.dispose()
        stateMachine.dispose()
        // The safe call skips release when the player was never bound, while the ads loader below
        // is always released.
        exoPlayer?.release()
        adsLoader.release()
        onRelease(this)
    }

    override fun notifyInteraction(interaction: AmaliaVideoPlayerInteraction) {
        trackingReducer.onInteraction(interaction)
    }

    override fun pause() {
        // Player must be initialized to pause
        val player = requirePlayer()

        // No need to pause an already paused player
        if (state.isPaused) {
            return
        }

        player.pause()
        // The Pause action is sent right after the player call, so the state changes without
        // waiting for a listener callback.
        stateMachine.onAction(AmaliaVideoPlayerStateAction.Pause)
        trackingReducer.onPause()
        stopProgressTicker()
    }

    override fun play() {
        // Player must be initialized to play
        val player = requirePlayer()

        // No need to play an already playing player
        if (state.isPlaying) {
            // Unlike pause, no action goes to the state machine here; the state changes only
            // through actions sent from other paths.
            return
        }

        player.play()
        // onPlay gets this instance before tracking and the progress ticker start.
        onPlay(this)
        trackingReducer.onPlay()
        startProgressTicker(player)
    }

    override fun rebindPlayerView(viewProvider: AmaliaVideoPlayerViewProvider) {
        viewStackManager.updatePlayerView(viewProvider, requirePlayer())
        viewingMode = VideoPlayerViewingMode.DEFAULT
    }

    override fun seek(position: Long) {
        requirePlayer().seekTo(position)
        // The Seek action carries the requested position. Tracking is notified only by seekStop,
        // so several seek calls followed by one seekStop give one tracking event.
        stateMachine.onAction(AmaliaVideoPlayerStateAction.Seek(position))
    }

    override fun seekStop() {
        trackingReducer.onSeek()
    }

    override fun selectAdaptiveQuality() {
        requireTrackManager().selectAdaptiveQuality()
        trackingReducer.onQualityChanged()
    }

    override fun selectTrack(track: AmaliaVideoTrack) {
        requireTrackManager().selectTrack(track)
        // The two track kinds map to different tracking events, subtitles or quality, after the
        // track manager has applied the selection.
        when (track) {
            is AmaliaVideoTrack.SubtitleTrack -> {
                trackingReducer.onSubtitlesChanged()
            }
            is AmaliaVideoTrack.VideoTrack -> {
                trackingReducer.onQualityChanged()
            }
        }
    }

    override fun setPlaybackSpeed(speed: Float) {
        requirePlayer().setPlaybackSpeed(speed)
        // The same speed value goes to the player and the state machine; tracking is not told.
        stateMachine.onAction(AmaliaVideoPlayerStateAction.SetPlaybackSpeed(speed))
    }

    override fun setVolume(volume: Float) {
        requirePlayer().setVolume(volume)
        stateMachine.onAction(AmaliaVideoPlayerStateAction.SetVolume(volume))
        // Unlike speed, a volume change is also reported to tracking, along with its value.
        trackingReducer.onVolumeChanged(volume)
    }

    override fun unbindFullscreenView() {
        // Needs a bound player, since the view manager reattaches it when the top fullscreen view
        // is removed.
        viewStackManager.popFullscreenView(requirePlayer())
    }
}

/*
 * Turns video player state changes and user actions into analytics events sent through the
 * tracking dispatcher. The public hooks and onStateChange build an event from a factory, using
 * player props computed fresh from the player, the playable and the content start time. They then
 * convert the event with the playable and dispatch it. Instance flags make some events once-only
 * and pair ad start with ad end. A looping heartbeat task sends periodic heartbeat events while
 * content plays. The nested Factory shares one dispatcher, props factory and task factory across
 * reducers, each made for one player and playable pair.
 */
package nl.garnolin.mcdpg.amalia.video.player.tracking

import androidx.annotation.VisibleForTesting
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import nl.garnolin.mcdpg.amalia.analytics.player.video.VideoPlayerAdsFactory
import nl.garnolin.mcdpg.amalia.analytics.player.video.VideoPlayerBrandedContentFactory
import nl.garnolin.mcdpg.amalia.analytics.player.video.VideoPlayerPlaybackFactory
import nl.garnolin.mcdpg.amalia.analytics.player.video.VideoPlayerPlayerErrorFactory
import nl.garnolin.mcdpg.amalia.analytics.player.video.VideoPlayerPlayerInteractionsFactory
import nl.garnolin.mcdpg.amalia.analytics.player.video.VideoPlayerPlayerPropsModel
import nl.garnolin.mcdpg.amalia.model.exception.AmaliaException
import nl.garnolin.mcdpg.amalia.player.common.volume.AmaliaPlayerVolume
import nl.garnolin.mcdpg.amalia.player.common.volume.AmaliaPlayerVolumeDefault
import nl.garnolin.mcdpg.amalia.player.modern.model.ext.finiteProgressOrNull
import nl.garnolin.mcdpg.amalia.player.modern.model.player.AmaliaProgress
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.AmaliaTrackingDispatcher
import nl.garnolin.mcdpg.amalia.util.kotlin.delaytask.AmaliaDelayedLoopableTask
import nl.garnolin.mcdpg.amalia.video.player.core.VideoPlayerImpl
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoClickout
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoContentType
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerInteraction
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerPlaybackState
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerState
import nl.garnolin.mcdpg.amalia.video.player.state.VideoPlayerStateListener

/**
 * A reducer class to consume player state changes.
 */
internal class VideoPlayerTrackingReducer(

    private val player: VideoPlayerImpl,
    private val playable: AmaliaVideoPlayable,
    private val dispatcher: AmaliaTrackingDispatcher,
    private val propsFactory: VideoPlayerTrackingPropsFactory,
    taskFactory: AmaliaDelayedLoopableTask.Factory

) : VideoPlayerStateListener {

    private companion object {

        /**
         * The heartbeat task uses this as its repeat delay, so heartbeats are 10 seconds apart
         * while the task runs.
         */
        val HEARTBEAT_INTERVAL: Duration = 10.seconds
    }

    /**
     * These flags belong to one reducer instance, and only the ad start flag is reset (when its ad
     * ends). Once-only events are therefore once per player and playable pair.
     */
    private var isInitTracked: Boolean = false

    /**
     * Set only by onInitialPlay. onPlay reads it to choose between the play event and the resume
     * event.
     */
    private var isInitialPlayTracked: Boolean = false

    /**
     * True between the dispatch of an ad started event and its ad ended event, so repeated
     * Ad.Playing states report one start.
     */
    private var isAdStartTracked: Boolean = false

    /**
     * Set on the first Content.Playing state and never cleared here, so the started event fires
     * once per reducer.
     */
    private var isContentStartTracked: Boolean = false

    /**
     * Ensures the branded content 15 seconds event is dispatched at most once per reducer, however
     * many progress updates pass the threshold.
     */
    private var isBrandedContent15Tracked: Boolean = false

    /**
     * Null until content start is tracked, and passed into every props build. Events created
     * earlier, including the started event itself, therefore carry null here.
     */
    private var contentStartTime: Long? = null

    /**
     * The heartbeat fires every 10 seconds with a practically unbounded repeat count. It is paused
     * on content pause and stopped on content completion and when the player is disposed.
     */
    private val heartbeatRunner: AmaliaDelayedLoopableTask = taskFactory.create(
        repeatDelay = HEARTBEAT_INTERVAL,
        repeatCount = Int.MAX_VALUE,
        callback = ::onHeartbeat
    )

    /**
     * Recomputed on every read, so each event gets props that reflect the player state at the
     * moment it is built.
     */
    private val trackingProps: VideoPlayerPlayerPropsModel
        get() = propsFactory.create(player, playable, contentStartTime)

    /**
     * An ad is detected from the player's current content type, not from the playback state passed
     * to onStateChange.
     */
    private val VideoPlayerImpl.isPlayingAd: Boolean
        get() = state.contentType == AmaliaVideoContentType.AD

    /**
     * Starts the task only when it reports not running, so repeated Content.Playing states do not
     * restart it. The task itself decides whether a paused task counts as running.
     */
    private fun AmaliaDelayedLoopableTask.maybeStart() {
        if (!isRunning) start()
    }

    private fun onAdCompleted() {
        // An ended event is sent only after a started event. isAdStartTracked is cleared here, so
        // the next ad's Ad.Playing is reported again.
        if (!isAdStartTracked) return

        // Props are read before the flag is cleared, so the ended event describes the ad that just
        // finished.
        val event = VideoPlayerAdsFactory.createAdsPlayerAdEndedEvent(
            playerProps = trackingProps
        )
        dispatcher.dispatch(event.toTrackingEvent(playable))

        isAdStartTracked = false
    }

    private fun onAdPlaying() {
        // Later Ad.Playing states for the same ad return here until onAdCompleted clears the flag.
        if (isAdStartTracked) return

        val event = VideoPlayerAdsFactory.createAdsPlayerAdStartedEvent(
            playerProps = trackingProps
        )
        dispatcher.dispatch(event.toTrackingEvent(playable))

        isAdStartTracked = true
    }

    private fun onClickToFullscreen() {
        val event = VideoPlayerPlayerInteractionsFactory.createPlayerInteractionsPlayerClickToFullscreenEvent(
            playerProps = trackingProps
        )
        dispatcher.dispatch(event.toTrackingEvent(playable))
    }

    /**
     * The clickout URL is sent as the event's content id.
     */
    private fun onClickoutClicked(clickout: AmaliaVideoClickout) {
        val event = VideoPlayerPlayerInteractionsFactory.createPlayerInteractionsPlayerClickoutEvent(
            contentId = clickout.url,
            playerProps = trackingProps
        )
        dispatcher.dispatch(event.toTrackingEvent(playable))
    }

    private fun onContentCompleted() {
        // The heartbeat stops before the ended event is sent. No flag guards this, so each
        // Content.Completed state dispatches an ended event.
        heartbeatRunner.stop()

        val event = VideoPlayerPlaybackFactory.createPlaybackPlayerEndedEvent(
            playerProps = trackingProps
        )
        dispatcher.dispatch(event.toTrackingEvent(playable))
    }

    private fun onContentPaused() {
        // This only pauses the heartbeat. The pause analytics event comes from onPause, not from
        // this state.
        heartbeatRunner.pause()
    }

    private fun onContentPlaying() {
        // This runs before the once-only guard, so every Content.Playing state, including one
        // after a pause, tries to start the heartbeat.
        heartbeatRunner.maybeStart()

        if (isContentStartTracked) return

        val event = VideoPlayerPlaybackFactory.createPlaybackPlayerStartedFiredOnceEvent(
            playerProps = trackingProps
        )
        dispatcher.dispatch(event.toTrackingEvent(playable))

        isContentStartTracked = true
        // Assigned after dispatch, so only events built after the first content start carry a
        // start time.
        contentStartTime = System.currentTimeMillis()
    }

    private fun onContentProgress(progress: AmaliaProgress.Finite) {
        // Has a single branch, so progress that fails any condition does nothing.
        when {
            // Position is compared in milliseconds and strictly: 15000 does not fire, while 15001
            // on branded content fires once.
            progress.position > 15.seconds.inWholeMilliseconds &&
                playable.isBrandedContent &&
                !isBrandedContent15Tracked -> {
                val event = VideoPlayerBrandedContentFactory.createBrandedContentPlayerBrandedContent15Event(
                    playerProps = trackingProps
                )
                dispatcher.dispatch(event.toTrackingEvent(playable))

                isBrandedContent15Tracked = true
            }
        }
    }

    private fun onError(exception: AmaliaException) {
        // The error code is sent as its string form, as the error id.
        val errorCode = exception.errorCode.toString()
        val event = VideoPlayerPlayerErrorFactory.createPlayerErrorPlayerErrorEvent(
            playerErrorId = errorCode,
            playerProps = trackingProps
        )
        dispatcher.dispatch(event.toTrackingEvent(playable))
    }

    @VisibleForTesting
    internal fun onHeartbeat() {
        val event = VideoPlayerPlaybackFactory.createPlaybackPlayerHeartbeatEvent(
            playerProps = trackingProps
        )
        dispatcher.dispatch(event.toTrackingEvent(playable))
    }

    private fun onInitialPlay() {
        // onPlay calls this only while the flag is false, and the guard repeats that check.
        if (isInitialPlayTracked) return

        val event = VideoPlayerPlaybackFactory.createPlaybackPlayerPlayEvent(
            playerProps = trackingProps
        )
        dispatcher.dispatch(event.toTrackingEvent(playable))

        isInitialPlayTracked = true
    }

    private fun onResumePlay() {
        // Resumes during an ad are not reported as playback resumes.
        if (player.isPlayingAd) return

        val event = VideoPlayerPlaybackFactory.createPlaybackPlayerResumeEvent(
            playerProps = trackingProps
        )
        dispatcher.dispatch(event.toTrackingEvent(playable))
    }

    private fun onRotateToFullscreen() {
        val event = VideoPlayerPlayerInteractionsFactory.createPlayerInteractionsPlayerRotateToFullscreenEvent(
            playerProps = trackingProps
        )
        dispatcher.dispatch(event.toTrackingEvent(playable))
    }

    /** The player is disposed: its heartbeat stops. */
    fun onDispose() {
        heartbeatRunner.stop()
    }

    fun onInit() {
        // Only the first call dispatches the loaded event. Later calls return without sending
        // anything.
        if (isInitTracked) return

        val event = VideoPlayerPlaybackFactory.createPlaybackPlayerLoadedFiredOnceEvent(
            playerProps = trackingProps
        )
        dispatcher.dispatch(event.toTrackingEvent(playable))

        isInitTracked = true
    }

    fun onInteraction(interaction: AmaliaVideoPlayerInteraction) {
        // Each of the three handled interaction kinds maps to one interaction event. The clickout
        // case carries its clickout along.
        when (interaction) {
            is AmaliaVideoPlayerInteraction.ClickoutClicked -> onClickoutClicked(interaction.clickout)
            is AmaliaVideoPlayerInteraction.ClickToFullscreen -> onClickToFullscreen()
            is AmaliaVideoPlayerInteraction.RotateToFullscreen -> onRotateToFullscreen()
        }
    }

    fun onPause() {
        // Pauses during an ad are skipped, in line with onResumePlay.
        if (player.isPlayingAd) return

        val event = VideoPlayerPlaybackFactory.createPlaybackPlayerPauseEvent(
            playerProps = trackingProps
        )
        dispatcher.dispatch(event.toTrackingEvent(playable))
    }

    fun onPlay() {
        // The receiver is the initial-play flag. The first call sends the play event, and every
        // later call is treated as a resume.
        with(isInitialPlayTracked) {
            when {
                !this -> onInitialPlay()
                else -> onResumePlay()
            }
        }
    }

    fun onQualityChanged() {
        val event = VideoPlayerPlayerInteractionsFactory.createPlayerInteractionsPlayerVideoQualitySelectedEvent(
            playerProps = trackingProps
        )
        dispatcher.dispatch(event.toTrackingEvent(playable))
    }

    fun onSeek() {
        val event = VideoPlayerPlaybackFactory.createPlaybackPlayerSeekedEvent(
            playerProps = trackingProps
        )
        dispatcher.dispatch(event.toTrackingEvent(playable))
    }

    fun onSubtitlesChanged() {
        val event = VideoPlayerPlaybackFactory.createPlaybackPlayerSubtitlesChangedEvent(
            playerProps = trackingProps
        )
        dispatcher.dispatch(event.toTrackingEvent(playable))
    }

    fun onVolumeChanged(volume: AmaliaPlayerVolume) {
        // Only the OFF default counts as mute. Any other volume value, including non-default ones,
        // sends unmute.
        val event = when (volume) {
            AmaliaPlayerVolumeDefault.OFF -> VideoPlayerPlaybackFactory.createPlaybackPlayerMuteEvent(
                playerProps = trackingProps
            )

            else -> VideoPlayerPlaybackFactory.createPlaybackPlayerUnmuteEvent(
                playerProps = trackingProps
            )
        }

        dispatcher.dispatch(event.toTrackingEvent(playable))
    }

    override fun onStateChange(state: AmaliaVideoPlayerState) {
        // States not listed here dispatch nothing, though they may still reach the progress check
        // below.
        when (val playbackState = state.playbackState) {
            is AmaliaVideoPlayerPlaybackState.Ad.Playing -> onAdPlaying()
            is AmaliaVideoPlayerPlaybackState.Ad.Completed -> onAdCompleted()
            is AmaliaVideoPlayerPlaybackState.Content.Playing -> onContentPlaying()
            is AmaliaVideoPlayerPlaybackState.Content.Paused -> onContentPaused()
            is AmaliaVideoPlayerPlaybackState.Content.Completed -> onContentCompleted()
            is AmaliaVideoPlayerPlaybackState.Content.Error -> onError(playbackState.exception)
        }

        // Progress is checked for every Content state, including paused, completed and error. It
        // runs after the state handler, so on the first Content.Playing the started event goes out
        // before any branded 15 event from the same update.
        if (state.playbackState is AmaliaVideoPlayerPlaybackState.Content) {
            // States without finite progress return null here and skip the branded content check.
            val progress = state.finiteProgressOrNull
            if (progress != null) {
                onContentProgress(progress)
            }
        }
    }

    /**
     * Holds the dependencies shared by all reducers, so callers supply only the player and the
     * playable.
     */
    class Factory internal constructor(
        private val dispatcher: AmaliaTrackingDispatcher,
        private val propsFactory: VideoPlayerTrackingPropsFactory,
        private val taskFactory: AmaliaDelayedLoopableTask.Factory
    ) {

        fun create(
            player: VideoPlayerImpl,
            playable: AmaliaVideoPlayable
        ): VideoPlayerTrackingReducer {
            // Each call builds a new reducer with cleared flags, a null start time and its own
            // heartbeat task. Once-only events therefore repeat for every reducer created.
            return VideoPlayerTrackingReducer(
                player = player,
                playable = playable,
                dispatcher = dispatcher,
                propsFactory = propsFactory,
                taskFactory = taskFactory
            )
        }
    }
}

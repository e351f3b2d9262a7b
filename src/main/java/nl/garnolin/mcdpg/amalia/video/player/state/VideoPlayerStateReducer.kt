/*
 * Computes the next video player state from the current state and one incoming action. reduce
 * refuses every action once playback is released and otherwise hands each action type to its own
 * private handler. Each handler either returns a copy with a new playback state, content type or
 * config state, or returns the same instance when no transition applies. Ad events set the content
 * type, and that content type decides whether later player state changes map into the Ad or the
 * Content family of playback states. Progress and seek actions share updateProgress and the
 * seeking state, so a pending seek position is not overwritten by progress ticks.
 */
package nl.garnolin.mcdpg.amalia.video.player.state

import androidx.media3.common.Player
import com.google.ads.interactivemedia.v3.api.AdEvent

import nl.garnolin.mcdpg.amalia.player.common.exception.AmaliaImaException
import nl.garnolin.mcdpg.amalia.player.modern.core.mapping.AmaliaPlaybackExceptionMapper
import nl.garnolin.mcdpg.amalia.player.modern.model.player.AmaliaPlayable
import nl.garnolin.mcdpg.amalia.player.modern.model.player.AmaliaProgress
import nl.garnolin.mcdpg.amalia.player.modern.model.player.AmaliaProgressState
import nl.garnolin.mcdpg.amalia.util.platform.logging.log
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoContentType
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerPlaybackState
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerPlaybackState.Companion.toAdBuffering
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerPlaybackState.Companion.toAdPaused
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerPlaybackState.Companion.toAdPlaying
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerPlaybackState.Companion.toContentBuffering
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerPlaybackState.Companion.toContentPaused
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerPlaybackState.Companion.toContentPlaying
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerPlaybackState.Companion.toContentSeeking
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerPlaybackState.Companion.toIdleStopped
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerState
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerStateAction
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoProgressState

/**
 * The exception mapper is the only dependency, and only player errors use it; every other
 * transition is derived from the current state and the action alone.
 */
internal class VideoPlayerStateReducer(
    private val exceptionMapper: AmaliaPlaybackExceptionMapper,
) {
    /**
     * Replaces the playback state with Ad.Error whatever it was before, including Content states.
     * The IMA error carried by the event is wrapped in AmaliaImaException.
     */
    private fun onAdError(
        currentState: AmaliaVideoPlayerState,
        action: AmaliaVideoPlayerStateAction.AdError,
    ): AmaliaVideoPlayerState {
        val imaException = AmaliaImaException(action.event.error)
        val newPlaybackState = AmaliaVideoPlayerPlaybackState.Ad.Error(imaException)

        return currentState.copy(
            playbackState = newPlaybackState,
            contentType = AmaliaVideoContentType.VIDEO, // always continue with video after error
        )
    }

    /**
     * Only ALL_ADS_COMPLETED changes the playback state here; every other event changes at most
     * the content type. For example, LOADED during Content.Playing sets the type to AD but leaves
     * Content.Playing in place until the next player state change maps into an Ad state.
     */
    private fun onAdStateChange(
        currentState: AmaliaVideoPlayerState,
        action: AmaliaVideoPlayerStateAction.AdStateChange,
    ): AmaliaVideoPlayerState {
        // Only LOADED and AD_BUFFERING switch to AD, and only ALL_ADS_COMPLETED and
        // CONTENT_RESUME_REQUESTED (the content resumes after an ad break, while later breaks may
        // remain) switch back to VIDEO. Every other ad event keeps the current content type.
        val newContentType = when (action.event.type) {
            AdEvent.AdEventType.LOADED,
            AdEvent.AdEventType.AD_BUFFERING,
            -> AmaliaVideoContentType.AD

            AdEvent.AdEventType.ALL_ADS_COMPLETED,
            AdEvent.AdEventType.CONTENT_RESUME_REQUESTED,
            -> AmaliaVideoContentType.VIDEO

            else -> null
        } ?: currentState.contentType
        val newPlaybackState = when (action.event.type) {
            AdEvent.AdEventType.ALL_ADS_COMPLETED -> AmaliaVideoPlayerPlaybackState.Ad.Completed

            else -> currentState.playbackState
        }

        return currentState.copy(
            playbackState = newPlaybackState,
            contentType = newContentType,
        )
    }

    /**
     * Only the four Content states that carry subtitles take the new cues; each converts to its
     * own kind with the cues replaced. Ad, error, completed and inactive states keep their state,
     * but currentState is still copied.
     */
    private fun onCuesChanged(
        currentState: AmaliaVideoPlayerState,
        action: AmaliaVideoPlayerStateAction.SubtitleCuesChanged,
    ): AmaliaVideoPlayerState {
        val newPlaybackState = when (val playbackState = currentState.playbackState) {
            is AmaliaVideoPlayerPlaybackState.Content.Buffering -> playbackState.toContentBuffering(
                subtitleCues = action.subtitleCues,
            )

            is AmaliaVideoPlayerPlaybackState.Content.Paused -> playbackState.toContentPaused(
                subtitleCues = action.subtitleCues,
            )

            is AmaliaVideoPlayerPlaybackState.Content.Playing -> playbackState.toContentPlaying(
                subtitleCues = action.subtitleCues,
            )

            is AmaliaVideoPlayerPlaybackState.Content.Seeking -> playbackState.toContentSeeking(
                subtitleCues = action.subtitleCues,
            )

            else -> playbackState
        }

        return currentState.copy(playbackState = newPlaybackState)
    }

    /**
     * Only buffering or playing states pause, each within its own family, so an Ad stays an Ad and
     * Content stays Content. Paused, seeking, error, completed and inactive states return the same
     * state instance.
     */
    private fun onPause(currentState: AmaliaVideoPlayerState): AmaliaVideoPlayerState {
        // null means no transition applies, and the unchanged state is returned below.
        var newPlaybackState: AmaliaVideoPlayerPlaybackState? = null

        val playbackState = currentState.playbackState
        if (playbackState is AmaliaVideoPlayerPlaybackState.Ad.Buffering || playbackState is AmaliaVideoPlayerPlaybackState.Ad.Playing) {
            newPlaybackState = playbackState.toAdPaused()
        } else if (playbackState is AmaliaVideoPlayerPlaybackState.Content.Buffering || playbackState is AmaliaVideoPlayerPlaybackState.Content.Playing) {
            newPlaybackState = playbackState.toContentPaused()
        }

        return if (newPlaybackState != null) {
            currentState.copy(playbackState = newPlaybackState)
        } else {
            currentState
        }
    }

    /**
     * Always produces Content.Error, even while the content type is AD. The playable's type is
     * passed so the mapper can classify the Media3 exception.
     */
    private fun onPlayerError(
        playable: AmaliaPlayable,
        currentState: AmaliaVideoPlayerState,
        action: AmaliaVideoPlayerStateAction.PlayerError,
    ): AmaliaVideoPlayerState {
        val amaliaException = exceptionMapper.mapToAmaliaException(action.exception, playable.type)
        val newPlaybackState = AmaliaVideoPlayerPlaybackState.Content.Error(amaliaException)

        return currentState.copy(playbackState = newPlaybackState)
    }

    // Player states: 1 = idle, 2 = buffering, 3 = ready, 4 = ended
    private fun onPlayerStateChange(
        currentState: AmaliaVideoPlayerState,
        action: AmaliaVideoPlayerStateAction.PlayerStateChange,
    ): AmaliaVideoPlayerState {
        // The stored content type picks the state family, so an ad event must arrive before player
        // callbacks for ads to show as Ad states. For example, contentType AD with STATE_READY and
        // isPlaying false gives toAdPaused, while contentType VIDEO gives toContentPaused.
        val newPlaybackState = when (currentState.contentType) {
            AmaliaVideoContentType.AD -> when (action.state) {
                Player.STATE_IDLE -> currentState.playbackState.toIdleStopped()

                Player.STATE_BUFFERING -> currentState.playbackState.toAdBuffering()

                Player.STATE_READY -> when {
                    action.isPlaying -> currentState.playbackState.toAdPlaying()

                    else -> currentState.playbackState.toAdPaused()
                }

                // The Completed states are fixed objects, so ENDED drops any progress or cues the
                // previous state held.
                Player.STATE_ENDED -> AmaliaVideoPlayerPlaybackState.Ad.Completed

                else -> null
            }

            AmaliaVideoContentType.VIDEO -> when (action.state) {
                Player.STATE_IDLE -> currentState.playbackState.toIdleStopped()

                Player.STATE_BUFFERING -> currentState.playbackState.toContentBuffering()

                Player.STATE_READY -> when {
                    action.isPlaying -> currentState.playbackState.toContentPlaying()

                    else -> currentState.playbackState.toContentPaused()
                }

                Player.STATE_ENDED -> AmaliaVideoPlayerPlaybackState.Content.Completed

                else -> null
            }
        }

        // Any state value outside the four Media3 constants reaches this branch, which logs the
        // value and keeps the current state.
        return if (newPlaybackState != null) {
            currentState.copy(playbackState = newPlaybackState)
        } else {
            this.log("Unexpected state received: ${action.state} (isPlaying: ${action.isPlaying})")
            currentState
        }
    }

    private fun onProgress(
        currentState: AmaliaVideoPlayerState,
        action: AmaliaVideoPlayerStateAction.Progress,
    ): AmaliaVideoPlayerState {
        // The order of checks matters. A live stream reports Infinite even when its position or
        // duration is negative. For example, position 30000 with duration 0 gives Unknown. An
        // out-of-range buffered fraction such as 1.2, or NaN (which is outside every range), still
        // gives Finite but with bufferedFraction 0.
        val progress = when {
            action.isLive -> AmaliaProgress.Infinite

            action.position < 0L || action.duration <= 0L -> AmaliaProgress.Unknown

            action.bufferedFraction !in 0f..1f -> AmaliaProgress.Finite(
                position = action.position,
                duration = action.duration,
                bufferedFraction = 0f,
            )

            else -> AmaliaProgress.Finite(
                position = action.position,
                duration = action.duration,
                bufferedFraction = action.bufferedFraction,
            )
        }

        return updateProgress(currentState = currentState, amaliaProgress = progress)
    }

    /**
     * Released is terminal, because reduce ignores every later action once it is set.
     */
    private fun onRelease(currentState: AmaliaVideoPlayerState): AmaliaVideoPlayerState =
        currentState.copy(
            playbackState = AmaliaVideoPlayerPlaybackState.Inactive.Released,
        )

    /**
     * Seeks apply only when the current state implements AmaliaProgressState and the target is not
     * negative; otherwise the same instance is returned.
     */
    private fun onSeek(
        currentState: AmaliaVideoPlayerState,
        action: AmaliaVideoPlayerStateAction.Seek,
    ): AmaliaVideoPlayerState {
        val playbackState = currentState.playbackState
        if (playbackState !is AmaliaProgressState) return currentState
        if (action.position < 0L) return currentState

        // A Finite progress takes the new position but keeps its duration and buffered fraction.
        // For example, Finite(10000, 60000, 0.5) seeking to 45000 becomes Finite(45000, 60000,
        // 0.5). Infinite and Unknown have no position to move.
        val newProgress =
            when (val progress = playbackState.progress) {
                is AmaliaProgress.Finite -> progress.copy(position = action.position)

                AmaliaProgress.Infinite,
                AmaliaProgress.Unknown,
                -> progress
            }

        return currentState.copy(
            playbackState = playbackState.toContentSeeking(
                progress = newProgress,
            ),
        )
    }

    /**
     * Live playables ignore speed changes. For other playables the speed is stored as given, with
     * no range check.
     */
    private fun onSetPlaybackSpeed(
        playable: AmaliaPlayable,
        currentState: AmaliaVideoPlayerState,
        action: AmaliaVideoPlayerStateAction.SetPlaybackSpeed,
    ): AmaliaVideoPlayerState =
        if (playable.isLive) {
            currentState
        } else {
            currentState.copy(
                configState = currentState.configState.copy(
                    speed = action.speed,
                ),
            )
        }

    /**
     * The volume is stored unvalidated and does not touch the playback state.
     */
    private fun onSetVolume(
        currentState: AmaliaVideoPlayerState,
        action: AmaliaVideoPlayerStateAction.SetVolume,
    ): AmaliaVideoPlayerState =
        currentState.copy(
            configState = currentState.configState.copy(
                volume = action.volume,
            ),
        )

    /**
     * Every Ad or Content state, including errors and completed states, moves to the idle stopped
     * state. Any other state is returned unchanged.
     */
    private fun onStop(currentState: AmaliaVideoPlayerState): AmaliaVideoPlayerState {
        val playbackState = currentState.playbackState
        val newPlaybackState = when (playbackState) {
            is AmaliaVideoPlayerPlaybackState.Ad,
            is AmaliaVideoPlayerPlaybackState.Content,
            -> playbackState.toIdleStopped()

            else -> null
        }

        return if (newPlaybackState != null) {
            currentState.copy(playbackState = newPlaybackState)
        } else {
            currentState
        }
    }

    /**
     * Only states implementing AmaliaVideoProgressState accept progress, including
     * Inactive.Stopped. Each branch copies through its own data class because the copy functions
     * are not shared.
     */
    private fun updateProgress(
        currentState: AmaliaVideoPlayerState,
        amaliaProgress: AmaliaProgress,
    ): AmaliaVideoPlayerState {
        val playbackState = currentState.playbackState
        val newPlaybackState = if (playbackState is AmaliaVideoProgressState) {
            when (playbackState) {
                is AmaliaVideoPlayerPlaybackState.Inactive.Stopped ->
                    playbackState.copy(progress = amaliaProgress)

                is AmaliaVideoPlayerPlaybackState.Ad.Playing ->
                    playbackState.copy(progress = amaliaProgress)

                is AmaliaVideoPlayerPlaybackState.Ad.Paused ->
                    playbackState.copy(progress = amaliaProgress)

                is AmaliaVideoPlayerPlaybackState.Ad.Buffering ->
                    playbackState.copy(progress = amaliaProgress)

                is AmaliaVideoPlayerPlaybackState.Content.Playing ->
                    playbackState.copy(progress = amaliaProgress)

                is AmaliaVideoPlayerPlaybackState.Content.Paused ->
                    playbackState.copy(progress = amaliaProgress)

                is AmaliaVideoPlayerPlaybackState.Content.Buffering ->
                    playbackState.copy(progress = amaliaProgress)

                // progress updates don't override the position while seeking
                is AmaliaVideoPlayerPlaybackState.Content.Seeking ->
                    playbackState
            }
        } else {
            // Any state without progress, such as an error or completed state, leaves the whole
            // state untouched.
            null
        }

        return if (newPlaybackState != null) {
            currentState.copy(playbackState = newPlaybackState)
        } else {
            currentState
        }
    }

    /**
     * The Released check runs before any dispatch, so no action can bring a released player back.
     * The playable is used only for error mapping (its type) and for the speed rule (isLive).
     */
    fun reduce(
        playable: AmaliaVideoPlayable,
        currentState: AmaliaVideoPlayerState,
        action: AmaliaVideoPlayerStateAction,
    ): AmaliaVideoPlayerState =
        when (currentState.playbackState) {
            is AmaliaVideoPlayerPlaybackState.Inactive.Released -> {
                this.log("Ignoring action: $action. Player is already released.")

                currentState
            }

            else -> when (action) {
                is AmaliaVideoPlayerStateAction.AdError -> this.onAdError(currentState, action)
                is AmaliaVideoPlayerStateAction.AdStateChange -> this.onAdStateChange(currentState, action)
                is AmaliaVideoPlayerStateAction.SubtitleCuesChanged -> this.onCuesChanged(currentState, action)
                is AmaliaVideoPlayerStateAction.PlayerError -> this.onPlayerError(playable, currentState, action)
                is AmaliaVideoPlayerStateAction.PlayerStateChange -> this.onPlayerStateChange(currentState, action)

                is AmaliaVideoPlayerStateAction.Progress -> this.onProgress(currentState, action)
                is AmaliaVideoPlayerStateAction.Pause -> this.onPause(currentState)
                is AmaliaVideoPlayerStateAction.Seek -> this.onSeek(currentState, action)
                is AmaliaVideoPlayerStateAction.SetVolume -> this.onSetVolume(currentState, action)
                is AmaliaVideoPlayerStateAction.SetPlaybackSpeed -> this.onSetPlaybackSpeed(playable, currentState, action)
                is AmaliaVideoPlayerStateAction.Stop -> this.onStop(currentState)
                is AmaliaVideoPlayerStateAction.Release -> this.onRelease(currentState)
            }
        }
}

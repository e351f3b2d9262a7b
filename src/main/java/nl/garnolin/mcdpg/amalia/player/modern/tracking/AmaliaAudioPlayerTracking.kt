/*
 * Turns pairs of consecutive audio player states into analytics events written to Logcat.
 * onStateChanged compares the previous and new state and, for each change that matters, picks a
 * factory method from the analytics library. track calls that method with props built from the
 * playable and the state, then logs the event's name and params. Two flags keep the loaded and
 * started events to one each for the life of an instance, since nothing resets them.
 */
package nl.garnolin.mcdpg.amalia.player.modern.tracking

import android.util.Log
import nl.garnolin.mcdpg.amalia.analytics.player.audio.AudioPlayerGeneratedCodeTrackingEvent
import nl.garnolin.mcdpg.amalia.analytics.player.audio.AudioPlayerPlaybackFactory
import nl.garnolin.mcdpg.amalia.analytics.player.audio.AudioPlayerPlayerErrorFactory
import nl.garnolin.mcdpg.amalia.analytics.player.audio.AudioPlayerPlayerInteractionsFactory
import nl.garnolin.mcdpg.amalia.analytics.player.audio.AudioPlayerPlayerPlaybackDevice
import nl.garnolin.mcdpg.amalia.analytics.player.audio.AudioPlayerPlayerPlaybackMode
import nl.garnolin.mcdpg.amalia.analytics.player.audio.AudioPlayerPlayerPropsModel
import nl.garnolin.mcdpg.amalia.analytics.player.audio.AudioPlayerPlayerSubtitles
import nl.garnolin.mcdpg.amalia.analytics.player.audio.AudioPlayerPlayerViewingMode
import nl.garnolin.mcdpg.amalia.analytics.player.audio.AudioPlayerScene
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.MCDPGAudioPlayerPlaybackMode
import nl.garnolin.mcdpg.amalia.player.modern.audio.statemachine.model.AmaliaAudioPlayerPlaybackState
import nl.garnolin.mcdpg.amalia.player.modern.audio.statemachine.model.AmaliaAudioPlayerState

/**
 * The audio player's analytics: each change of one player's state becomes the event that its
 * factory builds (loaded and started once; then resume, pause, ended, error, speed selected), sent
 * to the log under the tag [TAG].
 */
internal class AmaliaAudioPlayerTracking {
    /**
     * Set on the first change into Paused or Playing and never cleared, so the loaded event fires
     * at most once per instance.
     */
    private var loaded = false
    /**
     * Set by the first Playing; after that, every later change into Playing is tracked as a
     * resume.
     */
    private var started = false

    /**
     * Called with the state before and after one change; the order matters because the pause check
     * reads the previous playback state.
     */
    fun onStateChanged(playable: AmaliaAudioPlayable, previous: AmaliaAudioPlayerState, state: AmaliaAudioPlayerState) {
        val playbackState = state.playbackState
        // Checked before the playback-state comparison, so a speed change with an unchanged
        // playback state is still tracked.
        if (previous.speed != state.speed) {
            track(AudioPlayerPlayerInteractionsFactory::createPlayerInteractionsPlayerAudioSpeedSelectedEvent, playable, state)
        }
        // Everything below needs a new playback state; a change of position or duration alone
        // produces no event.
        if (previous.playbackState == playbackState) return
        // On the first move into Playing, loaded is tracked first and started right after it, in
        // that order.
        if (!loaded && (playbackState is AmaliaAudioPlayerPlaybackState.Content.Paused || playbackState is AmaliaAudioPlayerPlaybackState.Content.Playing)) {
            loaded = true
            track(AudioPlayerPlaybackFactory::createPlaybackPlayerLoadedFiredOnceEvent, playable, state)
        }
        when (playbackState) {
            is AmaliaAudioPlayerPlaybackState.Content.Playing -> if (started) {
                track(AudioPlayerPlaybackFactory::createPlaybackPlayerResumeEvent, playable, state)
            } else {
                // The first Playing ever fires started in place of resume.
                started = true
                track(AudioPlayerPlaybackFactory::createPlaybackPlayerStartedFiredOnceEvent, playable, state)
            }

            is AmaliaAudioPlayerPlaybackState.Content.Paused -> if (previous.playbackState is AmaliaAudioPlayerPlaybackState.Content.Playing) {
                // Only a change from Playing to Paused counts as a pause; loading straight into
                // Paused logs loaded but no pause.
                track(AudioPlayerPlaybackFactory::createPlaybackPlayerPauseEvent, playable, state)
            }

            is AmaliaAudioPlayerPlaybackState.Content.Completed -> track(AudioPlayerPlaybackFactory::createPlaybackPlayerEndedEvent, playable, state)
            is AmaliaAudioPlayerPlaybackState.Content.Error -> track({ props ->
                AudioPlayerPlayerErrorFactory.createPlayerErrorPlayerErrorEvent(playbackState.exception.javaClass.simpleName, props)
            }, playable, state)

            else -> Unit
        }
    }

    /**
     * Helpers with no state, shared by all instances.
     */
    companion object {
        const val TAG = "AmaliaTracking"

        /**
         * Takes the factory as a function so every event goes through the same props builder; the
         * error case wraps its factory in a lambda to pass the exception's class name as well.
         */
        fun track(
            createEvent: (AudioPlayerPlayerPropsModel) -> AudioPlayerGeneratedCodeTrackingEvent,
            playable: AmaliaAudioPlayable,
            state: AmaliaAudioPlayerState,
        ) {
            val event = createEvent(props(playable, state))
            // Events only reach Logcat, at info level under TAG; nothing else is done with them
            // here.
            Log.i(TAG, "${event.name} ${event.params}")
        }

        /**
         * Duration and position are divided by 1000 and truncated to Int, so 125999 becomes 125.
         * The remaining fields are fixed values.
         */
        private fun props(playable: AmaliaAudioPlayable, state: AmaliaAudioPlayerState) = AudioPlayerPlayerPropsModel(
            playerBrandedContent = false,
            playerContentId = playable.id,
            playerDuration = (state.duration / 1000).toInt(),
            playerLivebroadcast = playable.isLive == true,
            playerPlaybackDevice = AudioPlayerPlayerPlaybackDevice.ANDROID,
            playerPlaybackMode = when (playable.trackingParameters.playbackMode) {
                // This when has no else branch, so a new playback mode fails to compile until it
                // is mapped here.
                MCDPGAudioPlayerPlaybackMode.Default -> AudioPlayerPlayerPlaybackMode.NATIVE_OVERLAY
                MCDPGAudioPlayerPlaybackMode.PodcastDestination -> AudioPlayerPlayerPlaybackMode.DESTINATION_OVERLAY
                MCDPGAudioPlayerPlaybackMode.AudioBundle -> AudioPlayerPlayerPlaybackMode.AUDIO_BUNDLE
            },
            playerPlaybackSpeed = state.speed.toString(),
            playerPosition = (state.position / 1000).toInt(),
            playerResolution = "",
            playerSessionId = playable.trackingParameters.playerSessionId,
            playerStartingMethod = playable.trackingParameters.startingMethod,
            playerSubtitles = AudioPlayerPlayerSubtitles.OFF,
            playerViewingMode = AudioPlayerPlayerViewingMode.DEFAULT,
            playerVisible = true,
            scene = AudioPlayerScene.DEFAULT,
        )
    }
}

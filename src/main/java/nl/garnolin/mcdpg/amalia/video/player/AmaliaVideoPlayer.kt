package nl.garnolin.mcdpg.amalia.video.player

import kotlinx.coroutines.flow.SharedFlow
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerInteraction
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerState
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoTrack
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoTracks
import nl.garnolin.mcdpg.amalia.video.player.view.AmaliaVideoFullscreenViewProvider
import nl.garnolin.mcdpg.amalia.video.player.view.AmaliaVideoPlayerViewProvider

/**
 * A video player for one [playable] (get one from
 * [nl.garnolin.mcdpg.amalia.video.player.coordinator.MCDPGVideoPlayerCoordinator]).
 * [bindPlayerView] loads the video into a view; the commands that follow need it.
 * Its state is [state], and [stateFlow] replays the latest state to each new collector.
 */
interface AmaliaVideoPlayer {
    val playable: AmaliaVideoPlayable
    val playableId: String
    val stateFlow: SharedFlow<AmaliaVideoPlayerState>
    val state: AmaliaVideoPlayerState
    val tracks: AmaliaVideoTracks

    fun isPlaying(): Boolean

    fun bindPlayerView(viewProvider: AmaliaVideoPlayerViewProvider)

    fun rebindPlayerView(viewProvider: AmaliaVideoPlayerViewProvider)

    fun bindFullscreenView(viewProvider: AmaliaVideoFullscreenViewProvider)

    fun unbindFullscreenView()

    fun play()

    fun pause()

    /**
     * Seeks to [position] in milliseconds; [seekStop] ends a seek that the user dragged.
     */
    fun seek(position: Long)

    fun seekStop()

    fun setVolume(volume: Float)

    fun setPlaybackSpeed(speed: Float)

    fun selectTrack(track: AmaliaVideoTrack)

    fun selectAdaptiveQuality()

    fun disableSubtitleTrack()

    fun notifyInteraction(interaction: AmaliaVideoPlayerInteraction)

    fun dispose()
}

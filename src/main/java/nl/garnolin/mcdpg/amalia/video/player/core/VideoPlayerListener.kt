/*
 * Forwards ExoPlayer listener callbacks as state actions to one callback. Each PlayerStateChange
 * carries both the playback state and the playing flag: the value the callback supplies, plus the
 * other one read from the player at that moment.
 */
package nl.garnolin.mcdpg.amalia.video.player.core

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.common.text.CueGroup
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerStateAction

/**
 * Turns the ExoPlayer's callbacks into state actions; an error is handed to [onPlayerError] after
 * its action, a new video size to [onVideoSizeChanged].
 */
internal class VideoPlayerListener(
    private val player: Player,
    private val onStateAction: (AmaliaVideoPlayerStateAction) -> Unit,
    private val onPlayerError: (PlaybackException) -> Unit,
    private val onVideoSizeChanged: (VideoSize) -> Unit,
) : Player.Listener {
    /**
     * isPlaying is read from the player when the state changes, so the action pairs the new state
     * with the current flag.
     */
    override fun onPlaybackStateChanged(playbackState: Int) =
        onStateAction(AmaliaVideoPlayerStateAction.PlayerStateChange(playbackState, player.isPlaying))

    /**
     * Likewise, the current playbackState is read from the player, so every PlayerStateChange
     * holds both values.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) =
        onStateAction(AmaliaVideoPlayerStateAction.PlayerStateChange(player.playbackState, isPlaying))

    /**
     * The error is first reported as a state action and only then passed to the separate error
     * handler.
     */
    override fun onPlayerError(error: PlaybackException) {
        onStateAction(AmaliaVideoPlayerStateAction.PlayerError(error))
        onPlayerError.invoke(error)
    }

    /**
     * Subtitle cues are passed on as the group's cue list. An empty list means no subtitle text is
     * showing.
     */
    override fun onCues(cueGroup: CueGroup) = onStateAction(AmaliaVideoPlayerStateAction.SubtitleCuesChanged(cueGroup.cues))

    /**
     * Size changes produce no state action; they go only to the size callback.
     */
    override fun onVideoSizeChanged(videoSize: VideoSize) = onVideoSizeChanged.invoke(videoSize)
}

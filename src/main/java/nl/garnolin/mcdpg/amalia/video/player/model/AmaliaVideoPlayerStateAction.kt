package nl.garnolin.mcdpg.amalia.video.player.model

import androidx.media3.common.PlaybackException
import androidx.media3.common.text.Cue
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import nl.garnolin.mcdpg.amalia.player.common.volume.AmaliaPlayerVolume

/**
 * What happens to a video player: the player's and the ads' callbacks, and the commands given to
 * it. The state machine reduces each to a new [AmaliaVideoPlayerState].
 */
sealed interface AmaliaVideoPlayerStateAction {
    data class AdError(val event: AdErrorEvent) : AmaliaVideoPlayerStateAction

    data class AdStateChange(val event: AdEvent) : AmaliaVideoPlayerStateAction

    data class SubtitleCuesChanged(val subtitleCues: List<Cue>) : AmaliaVideoPlayerStateAction

    data class PlayerError(val exception: PlaybackException) : AmaliaVideoPlayerStateAction

    /**
     * @property state the player's state: 1 idle, 2 buffering, 3 ready, 4 ended
     */
    data class PlayerStateChange(val state: Int, val isPlaying: Boolean) : AmaliaVideoPlayerStateAction

    data class Progress(
        val position: Long,
        val duration: Long,
        val bufferedFraction: Float,
        val isLive: Boolean,
    ) : AmaliaVideoPlayerStateAction

    data object Pause : AmaliaVideoPlayerStateAction

    data class Seek(val position: Long) : AmaliaVideoPlayerStateAction

    data class SetVolume(val volume: AmaliaPlayerVolume) : AmaliaVideoPlayerStateAction

    data class SetPlaybackSpeed(val speed: Float) : AmaliaVideoPlayerStateAction

    data object Stop : AmaliaVideoPlayerStateAction

    data object Release : AmaliaVideoPlayerStateAction
}

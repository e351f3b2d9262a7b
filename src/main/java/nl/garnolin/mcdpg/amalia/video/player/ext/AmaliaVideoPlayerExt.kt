package nl.garnolin.mcdpg.amalia.video.player.ext

import androidx.media3.common.Player
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerPlaybackState
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerState

fun AmaliaVideoPlayable.getAdTagUrl(): String? = playableContent.adTagUrl

/**
 * A looped video repeats itself; any other plays once.
 */
fun AmaliaVideoPlayable.getRepeatMode(): Int =
    if (playbackOptions.loop) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF

/**
 * Paused in an ad or the content.
 */
val AmaliaVideoPlayerState.isPaused: Boolean
    get() = playbackState is AmaliaVideoPlayerPlaybackState.Ad.Paused ||
        playbackState is AmaliaVideoPlayerPlaybackState.Content.Paused

/**
 * Playing an ad or the content.
 */
val AmaliaVideoPlayerState.isPlaying: Boolean
    get() = playbackState is AmaliaVideoPlayerPlaybackState.Ad.Playing ||
        playbackState is AmaliaVideoPlayerPlaybackState.Content.Playing

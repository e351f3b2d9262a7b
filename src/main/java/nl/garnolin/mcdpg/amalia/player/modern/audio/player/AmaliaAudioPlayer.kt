/*
 * Wraps one ExoPlayer per queue. The constructor loads every item as a MediaItem, starts at the
 * start item's saved position, prepares the player and publishes it in a media session. Each batch
 * of player events, and each handler tick while playing, runs update. Update maps ExoPlayer's
 * state to an AmaliaAudioPlayerState, publishes it and hands the old and new state to tracking.
 * dispose must be the last call: it cancels the tick, then releases the session and the player.
 */
package nl.garnolin.mcdpg.amalia.player.modern.audio.player

import android.content.Context
import android.os.Handler
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaSession
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import nl.garnolin.mcdpg.amalia.analytics.player.audio.AudioPlayerPlaybackFactory
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.service.SessionActivityHolder
import nl.garnolin.mcdpg.amalia.player.modern.audio.statemachine.model.AmaliaAudioPlayerPlaybackState
import nl.garnolin.mcdpg.amalia.player.modern.audio.statemachine.model.AmaliaAudioPlayerState
import nl.garnolin.mcdpg.amalia.player.modern.tracking.AmaliaAudioPlayerTracking

/**
 * Plays a queue of audio items on media3's ExoPlayer, from [startIndex]: at once when [autoPlay],
 * else on [play]. After an item ends the next one follows only when [autoPlayNext]. A media
 * session publishes it, with the session activity that [SessionActivityHolder] builds. [stateFlow]
 * follows the player, its position read every [progressInterval] ms while it plays. Call it on
 * the main thread.
 */
class AmaliaAudioPlayer(
    context: Context,
    private val queue: List<AmaliaAudioPlayable>,
    startIndex: Int,
    autoPlay: Boolean,
    autoPlayNext: Boolean,
    sessionActivityHolder: SessionActivityHolder,
    private val progressInterval: Long,
) {
    /**
     * Each instance owns its own ExoPlayer, which dispose releases.
     */
    private val exoPlayer: ExoPlayer = ExoPlayer.Builder(context).build()
    private val tracking = AmaliaAudioPlayerTracking()
    /**
     * Bound to the player's application looper, so progress ticks run on the same thread as the
     * player's listener calls.
     */
    private val handler = Handler(exoPlayer.applicationLooper)
    /**
     * One Runnable instance is reused so that removeCallbacks can find and drop the pending tick.
     */
    private val progressTick = Runnable { update() }

    private val stateFlowMutable = MutableStateFlow(AmaliaAudioPlayerState())
    val stateFlow: StateFlow<AmaliaAudioPlayerState> = stateFlowMutable.asStateFlow()
    val state: AmaliaAudioPlayerState get() = stateFlowMutable.value

    /** The item that plays now. */
    val playable: AmaliaAudioPlayable get() = queue[exoPlayer.currentMediaItemIndex.coerceIn(queue.indices)]

    internal val session: MediaSession

    init {
        exoPlayer.addListener(object : Player.Listener {
            override fun onEvents(player: Player, events: Player.Events) = update()
        })
        // startIndex must lie within the queue, because queue[startIndex] throws otherwise,
        // including for an empty queue. Playback starts at the saved position in ms, or at 0 when
        // there is none; for example, 30000 starts 30 s in.
        exoPlayer.setMediaItems(queue.map { it.toMediaItem() }, startIndex, queue[startIndex].position ?: 0)
        // The player pauses at each item's end when autoPlayNext is false; when it is true, the
        // next item follows.
        exoPlayer.pauseAtEndOfMediaItems = !autoPlayNext
        exoPlayer.playWhenReady = autoPlay
        // Because playWhenReady is set before prepare, playback starts once enough is buffered
        // when autoPlay is true.
        exoPlayer.prepare()
        // The session id is the start item's player session id. A session activity is set only
        // when the holder can build a pending intent.
        session = MediaSession.Builder(context, exoPlayer)
            .setId(queue[startIndex].trackingParameters.playerSessionId)
            .apply { sessionActivityHolder.createPendingIntent(context)?.let(::setSessionActivity) }
            .build()
    }

    /** Plays, from the start again when the item has ended. */
    fun play() {
        // In STATE_ENDED, play alone would not restart, so the player first seeks back to the
        // current item's default position.
        if (exoPlayer.playbackState == Player.STATE_ENDED) exoPlayer.seekToDefaultPosition()
        exoPlayer.play()
    }

    fun pause() = exoPlayer.pause()

    fun stop() {
        // The stop event is tracked before stopping, so it still carries the loaded item and the
        // last published state.
        AmaliaAudioPlayerTracking.track(AudioPlayerPlaybackFactory::createPlaybackPlayerStopEvent, playable, state)
        exoPlayer.stop()
    }

    fun setPlaybackSpeed(speed: Float) = exoPlayer.setPlaybackSpeed(speed)

    fun dispose() {
        // The tick is removed first, so a pending update cannot read the player after it is
        // released.
        handler.removeCallbacks(progressTick)
        session.release()
        exoPlayer.release()
    }

    /**
     * Rebuilds the whole state from ExoPlayer instead of applying single events, so any mix of
     * events gives the same result.
     */
    private fun update() {
        val previous = state
        // The order of the cases decides the result. An error wins over everything, then
        // buffering, ended and idle, then isPlaying. For example, STATE_READY with playback paused
        // ends in Paused. Seeking is not produced here.
        val playbackState = when {
            exoPlayer.playerError != null -> AmaliaAudioPlayerPlaybackState.Content.Error(exoPlayer.playerError!!)
            exoPlayer.playbackState == Player.STATE_BUFFERING -> AmaliaAudioPlayerPlaybackState.Content.Buffering
            exoPlayer.playbackState == Player.STATE_ENDED -> AmaliaAudioPlayerPlaybackState.Content.Completed
            exoPlayer.playbackState == Player.STATE_IDLE -> AmaliaAudioPlayerPlaybackState.Inactive
            exoPlayer.isPlaying -> AmaliaAudioPlayerPlaybackState.Content.Playing
            else -> AmaliaAudioPlayerPlaybackState.Content.Paused
        }
        // When ExoPlayer does not yet know the duration (C.TIME_UNSET), the playable's duration is
        // used instead, which is 0 if that is unknown too.
        stateFlowMutable.value = AmaliaAudioPlayerState(
            playbackState = playbackState,
            position = exoPlayer.currentPosition,
            duration = exoPlayer.duration.takeIf { it != C.TIME_UNSET } ?: playable.duration,
            speed = exoPlayer.playbackParameters.speed,
        )
        // previous was read before the assignment, so tracking gets the state from before and
        // after this update.
        tracking.onStateChanged(playable, previous, state)
        // At most one tick is pending at a time. It is re-posted only while playing, so a paused
        // or ended player stops polling its position.
        handler.removeCallbacks(progressTick)
        if (exoPlayer.isPlaying) handler.postDelayed(progressTick, progressInterval)
    }

    /**
     * Only the id, url, title and subtitle (as artist) go into the media item.
     */
    private fun AmaliaAudioPlayable.toMediaItem() = MediaItem.Builder()
        .setMediaId(id)
        .setUri(url)
        .setMediaMetadata(MediaMetadata.Builder().setTitle(title).setArtist(subtitle).build())
        .build()
}

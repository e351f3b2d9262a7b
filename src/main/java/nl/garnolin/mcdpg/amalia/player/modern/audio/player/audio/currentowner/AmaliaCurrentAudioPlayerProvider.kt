package nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.currentowner

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import nl.garnolin.mcdpg.amalia.audio.queue.AmaliaAudioQueueHolder
import nl.garnolin.mcdpg.amalia.player.common.AmaliaPlayerCommonModule
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.AmaliaAudioPlayer
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.service.SessionActivityHolder

/**
 * Owns the app's current audio player: the one that [play] made last. It outlives the screens that
 * show it; whoever mirrors [createCurrentPlayerFlow] disposes a player once another replaces it.
 */
class AmaliaCurrentAudioPlayerProvider(
    private val context: Context,
    private val queueHolder: AmaliaAudioQueueHolder,
    private val sessionActivityHolder: SessionActivityHolder,
    private val playerCommonModule: AmaliaPlayerCommonModule,
) {
    private val current = MutableStateFlow<AmaliaAudioPlayer?>(null)

    val currentPlayer: AmaliaAudioPlayer? get() = current.value

    /** The current player and each one after it, shared in [scope]. */
    fun createCurrentPlayerFlow(scope: CoroutineScope): Flow<AmaliaAudioPlayer?> =
        current.shareIn(scope, SharingStarted.Eagerly, replay = 1)

    /**
     * Makes a player for [queue] from [startIndex], which becomes the current one; the queue goes
     * to the queue holder, which tells whether the next item follows by itself.
     */
    fun play(queue: List<AmaliaAudioPlayable>, startIndex: Int, autoPlay: Boolean): AmaliaAudioPlayer {
        queueHolder.set(queue)
        return AmaliaAudioPlayer(
            context,
            queue,
            startIndex,
            autoPlay,
            queueHolder.autoPlayNext,
            sessionActivityHolder,
            playerCommonModule.progressionInterval,
        ).also { current.value = it }
    }
}

package nl.garnolin.mcdpg.amalia.video.player.core

import androidx.media3.common.C
import androidx.media3.common.Player
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import nl.garnolin.mcdpg.amalia.player.modern.model.player.AmaliaProgress

/**
 * Reads a player's progress every [intervalMs] milliseconds while it is collected: infinite for a
 * live stream, unknown while the duration is, else the position in the duration.
 */
internal class VideoPlayerProgressTicker(private val intervalMs: Long) {
    fun start(player: Player): Flow<AmaliaProgress> = flow {
        while (true) {
            emit(
                when {
                    player.isCurrentMediaItemLive -> AmaliaProgress.Infinite
                    player.duration == C.TIME_UNSET -> AmaliaProgress.Unknown
                    else -> AmaliaProgress.Finite(player.currentPosition, player.duration, player.bufferedPercentage / 100f)
                }
            )
            delay(intervalMs)
        }
    }
}

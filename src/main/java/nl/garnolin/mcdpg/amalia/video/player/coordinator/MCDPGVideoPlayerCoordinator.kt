package nl.garnolin.mcdpg.amalia.video.player.coordinator

import nl.garnolin.mcdpg.amalia.di.AmaliaKoinComponent
import nl.garnolin.mcdpg.amalia.video.player.AmaliaVideoPlayer
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayable
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf

/**
 * Holds the video players, one per playable id, from their creation until they are disposed; only
 * one of them plays at a time. Use it on the main thread.
 */
object MCDPGVideoPlayerCoordinator : AmaliaKoinComponent {
    private val players = mutableMapOf<String, AmaliaVideoPlayer>()

    /**
     * The player of [playable], and whether this call created it: a new player still needs its
     * view bound (AmaliaVideoPlayer.bindPlayerView) before it can play.
     */
    fun getOrCreatePlayer(playable: AmaliaVideoPlayable): Pair<AmaliaVideoPlayer, Boolean> {
        players[playable.playableId]?.let { return it to false }
        val player = get<AmaliaVideoPlayer> { parametersOf(playable, ::onPlay, ::onRelease) }
        players[playable.playableId] = player
        return player to true
    }

    /**
     * Disposes the player of the playable with [id], if there is one.
     */
    fun disposePlayer(id: String) {
        players[id]?.dispose()
    }

    private fun onPlay(player: AmaliaVideoPlayer) {
        players.values.filter { it !== player && it.isPlaying() }.forEach { it.pause() }
    }

    private fun onRelease(player: AmaliaVideoPlayer) {
        players.remove(player.playableId, player)
    }
}

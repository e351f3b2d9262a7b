package nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.ext

import nl.garnolin.mcdpg.amalia.player.modern.audio.player.AmaliaAudioPlayer

/** The speeds that the audio player steps through, in order. */
private val playbackSpeeds = listOf(1f, 1.25f, 1.5f, 2f, 0.75f)

/**
 * Steps to the speed after the current one, from the last back to the first; an unlisted speed
 * goes to the first.
 */
fun AmaliaAudioPlayer.setNextPlaybackSpeed() {
    val index = playbackSpeeds.indexOf(state.speed)
    setPlaybackSpeed(playbackSpeeds[(index + 1) % playbackSpeeds.size])
}

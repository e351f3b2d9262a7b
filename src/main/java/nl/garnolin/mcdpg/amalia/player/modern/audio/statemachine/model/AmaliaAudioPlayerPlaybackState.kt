package nl.garnolin.mcdpg.amalia.player.modern.audio.statemachine.model

/**
 * Where the audio player is: inactive (nothing loaded, or stopped), or playing content.
 */
sealed interface AmaliaAudioPlayerPlaybackState {
    data object Inactive : AmaliaAudioPlayerPlaybackState

    sealed interface Content : AmaliaAudioPlayerPlaybackState {
        data object Buffering : Content

        data object Seeking : Content

        data object Playing : Content

        data object Paused : Content

        data object Completed : Content

        data class Error(val exception: Exception) : Content
    }
}

/**
 * The audio player's state: its playback state, the position and duration in milliseconds
 * (duration 0 when unknown) and the playback speed.
 */
data class AmaliaAudioPlayerState(
    val playbackState: AmaliaAudioPlayerPlaybackState = AmaliaAudioPlayerPlaybackState.Inactive,
    val position: Long = 0,
    val duration: Long = 0,
    val speed: Float = 1f,
)

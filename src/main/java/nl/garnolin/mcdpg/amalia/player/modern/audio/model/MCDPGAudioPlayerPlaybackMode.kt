package nl.garnolin.mcdpg.amalia.player.modern.audio.model

/**
 * Where the audio player was opened from, which sets how it plays.
 */
enum class MCDPGAudioPlayerPlaybackMode {
    Default,
    PodcastDestination,
    AudioBundle;

    companion object {
        val default = Default
    }
}

package nl.garnolin.mcdpg.amalia.audio.playback

/**
 * Features are opted into through AmaliaAudioPlaybackModule.featureProvider, which returns none by
 * default.
 */
public enum class MCDPGAudioPlaybackFeature {
    /**
     * Enables sharing the (current) audio that is playing.
     */
    Share
}

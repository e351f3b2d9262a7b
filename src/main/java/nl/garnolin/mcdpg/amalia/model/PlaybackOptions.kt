package nl.garnolin.mcdpg.amalia.model

/**
 * How the app wants a legacy player to play: the legacy names of MCDPGVideoPlaybackOptions.
 */
data class PlaybackOptions(
    val autoplay: Boolean = false,
    val mute: Boolean = false,
    val loop: Boolean = false,
    val singlePlay: Boolean = false,
    val sticky: Boolean = false,
    val brand: String? = null,
)

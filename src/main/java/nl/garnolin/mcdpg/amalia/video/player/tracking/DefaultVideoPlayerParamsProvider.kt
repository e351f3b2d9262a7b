package nl.garnolin.mcdpg.amalia.video.player.tracking

import nl.garnolin.mcdpg.amalia.analytics.player.video.DefaultVideoPlayerParams

/**
 * Supplies the static default parameters for the video player,
 * which contain the player version information.
 */
internal object DefaultVideoPlayerParamsProvider : () -> DefaultVideoPlayerParams {
    /**
     * Provides default parameters for the video player.
     *
     * @return A DefaultVideoPlayerParams instance containing the player version information
     */
    override fun invoke(): DefaultVideoPlayerParams = DefaultVideoPlayerParams(
        playerVersion = "2025.1.0",
    )
}

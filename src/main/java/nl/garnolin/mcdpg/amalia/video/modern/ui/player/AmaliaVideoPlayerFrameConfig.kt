/*
 * Holds frame options, all off by default; isRecommendationsEnabled is derived from the
 * recommendations setting rather than stored separately.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui.player

data class AmaliaVideoPlayerFrameConfig(
    val rotateToFullscreen: Boolean = false,
    val recommendationsConfig: AmaliaRecommendationsConfig = AmaliaRecommendationsConfig.Disabled,
) {
    val isRecommendationsEnabled: Boolean
        get() = recommendationsConfig is AmaliaRecommendationsConfig.Enabled
}

package nl.garnolin.mcdpg.amalia.video.modern.ui.player

import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoProduction

/**
 * What the user does in a frame: play its video (again), or pick a recommended production.
 */
sealed interface VideoPlayerFrameAction {
    data object Play : VideoPlayerFrameAction

    data class RecommendationClick(val production: AmaliaVideoProduction) : VideoPlayerFrameAction
}

/*
 * Chooses whether the player offers recommendations; only the enabled case carries the callback
 * that receives the clicked production.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui.player

import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoProduction

sealed interface AmaliaRecommendationsConfig {
    data object Disabled : AmaliaRecommendationsConfig
    data class Enabled(val onRecommendationClick: (AmaliaVideoProduction) -> Unit) : AmaliaRecommendationsConfig
}

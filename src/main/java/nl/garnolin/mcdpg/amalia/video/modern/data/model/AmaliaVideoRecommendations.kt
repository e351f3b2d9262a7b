package nl.garnolin.mcdpg.amalia.video.modern.data.model

import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoProduction

/**
 * The productions recommended after the production with [id].
 */
data class AmaliaVideoRecommendations(
    val id: String,
    val items: List<AmaliaVideoProduction>,
)

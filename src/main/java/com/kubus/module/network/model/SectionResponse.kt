package com.kubus.module.network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * A section as the back end sends it: its teaser blocks, the sections menu and the events to
 * track when it shows.
 */
@Serializable
data class SectionResponse(
    val content: List<TeaserBlock>,
    val navigation: List<NavigationItem> = emptyList(),
    val trackingEvents: List<Map<String, JsonElement>> = emptyList(),
) {
    /** A menu entry; its title may hold HTML. */
    @Serializable
    data class NavigationItem(val title: String, val url: String? = null, val selected: Boolean? = null)
}

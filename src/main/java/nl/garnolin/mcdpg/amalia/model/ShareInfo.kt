package nl.garnolin.mcdpg.amalia.model

/**
 * What a share of a playable sends: its link and its title.
 */
data class ShareInfo(
    val url: String?,
    val title: String,
)

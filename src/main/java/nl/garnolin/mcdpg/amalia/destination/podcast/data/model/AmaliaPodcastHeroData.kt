package nl.garnolin.mcdpg.amalia.destination.podcast.data.model

/**
 * The hero of an episode's page; [descriptionHtml], when given, goes before [description].
 */
data class AmaliaPodcastHeroData(
    val title: String,
    val imageUrl: String?,
    val backgroundImageUrl: String?,
    val callToActionText: String?,
    val descriptionHtml: String?,
    val description: String?,
)

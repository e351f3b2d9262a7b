/*
 * Builds fixed sample data for the podcast detail page: a hero section, five episodes made through
 * CommonMockData, overlay info copied from the hero, and one section list with the hero first and
 * the episodes after it. Object properties are set up top to bottom, so detailHighlight must stay
 * above podcastInfo and detailPageItems, and detailEpisodes above detailPageItems, because those
 * later values read the earlier ones.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.detail

import nl.garnolin.mcdpg.amalia.destination.common.ui.util.MockDataUtil
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.common.AmaliaPodcastDestinationEpisode
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.detail.AmaliaPodcastDestinationDetailPageSection
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.CommonMockData
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.overlay.PodcastInfo

object DetailMockData {
    /**
     * Key passed to MockDataUtil.getMockImageUrl for both hero image fields, so the normal and
     * low-resolution URLs come from the same id; the low-resolution call adds true as a second
     * argument.
     */
    private const val detailHighlightId = "Kroongetuigen"

    /**
     * Hero section that opens detailPageItems and supplies the title, description and image for
     * podcastInfo; it has no links.
     */
    val detailHighlight = AmaliaPodcastDestinationDetailPageSection.Hero(
        contentId = "contentId",
        seriesId = "seriesId",
        title = "De Kroongetuigen",
        description = "De Kroongetuigen is een documentairereeks over waargebeurde verhalen." +
            " Iedere aflevering belicht een spraakmakend misdaaddossier uit de moderne Vlaamse geschiedenis op" +
            " basis van getuigenverklaringen van de toenmalige speurders en betrokkenen.",
        links = null,
        imageUrl = MockDataUtil.getMockImageUrl(detailHighlightId),
        lowResImageUrl = MockDataUtil.getMockImageUrl(detailHighlightId, true),
        ctaLabel = "Luisteren"
    )

    /**
     * Five episodes with ids 1 to 5; the first has a much longer description than the other four,
     * which share one text.
     */
    private val detailEpisodes: List<AmaliaPodcastDestinationEpisode> = listOf(
        createMockDetailEpisode(1, "Tranen van Geluk", "De Veertigers praten met elkaar over de gelukkigste periode in hun leven. Was dat een onbezonnen tienertijd zonder verantwoordelijkheden en enige beee. Also, this description is really long. Do you like it? I wrote this long text myself, so I could test text overflow. Now my fingers are sore from typing such a long text."),
        createMockDetailEpisode(2, "Slikken, roken en snuiven", "De Veertigers praten met elkaar over de gelukkigste periode in hun leven. Was dat een onbezonnen tienertijd zonder verantwoordelijkheden en enige beee"),
        createMockDetailEpisode(3, "Slikken, roken en snuiven", "De Veertigers praten met elkaar over de gelukkigste periode in hun leven. Was dat een onbezonnen tienertijd zonder verantwoordelijkheden en enige beee"),
        createMockDetailEpisode(4, "Slikken, roken en snuiven", "De Veertigers praten met elkaar over de gelukkigste periode in hun leven. Was dat een onbezonnen tienertijd zonder verantwoordelijkheden en enige beee"),
        createMockDetailEpisode(5, "Slikken, roken en snuiven", "De Veertigers praten met elkaar over de gelukkigste periode in hun leven. Was dat een onbezonnen tienertijd zonder verantwoordelijkheden en enige beee")
    )

    /**
     * Copies the hero's title, description and image URL, so the overlay shows the same podcast as
     * the page header.
     */
    val podcastInfo: PodcastInfo = PodcastInfo(
        title = detailHighlight.title,
        description = detailHighlight.description,
        imageUrl = detailHighlight.imageUrl
    )

    /**
     * Hero first, then each episode wrapped in an Episode section, giving six sections: one hero
     * and five episodes.
     */
    val detailPageItems: List<AmaliaPodcastDestinationDetailPageSection> =
        listOf(detailHighlight)
            .plus(detailEpisodes.map { AmaliaPodcastDestinationDetailPageSection.Episode(it) })

    /**
     * Private wrapper that passes the same arguments to CommonMockData.createMockDetailEpisode;
     * the description may be null.
     */
    private fun createMockDetailEpisode(
        id: Int,
        title: String,
        description: String?
    ) = CommonMockData.createMockDetailEpisode(id, title, description)
}

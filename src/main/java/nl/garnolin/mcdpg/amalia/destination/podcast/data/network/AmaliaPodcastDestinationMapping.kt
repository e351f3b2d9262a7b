/*
 * Maps the back end's components onto the podcast destination's models: tiles become episodes,
 * list components become home sections, and a series page becomes its hero, its episodes and what
 * to share. Only TileComponent children of a list are kept, and any other child is dropped without
 * error. A series page flattens in component order: a hero gives one section, a list gives one
 * episode per tile, and other blocks give none. The minutes left come from the duration and the
 * position in milliseconds. For example, 180000 and 60001 leave 119999 ms, which rounds up to 2
 * minutes. A missing duration gives 0.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.data.network

import nl.garnolin.mcdpg.amalia.audio.article.data.domain.model.MCDPGArticleAudioMetadata
import nl.garnolin.mcdpg.amalia.destination.common.data.model.AudioBundleComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.BookmarksComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.CarouselComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.Component
import nl.garnolin.mcdpg.amalia.destination.common.data.model.ContinueListeningComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.FeaturedListComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.GridListComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.HeroComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.ListComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.LoadableListComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.PageComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.SectionComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.TileComponent
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.common.AmaliaPodcastDestinationEpisode
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.detail.AmaliaPodcastDestinationDetailPageSection
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.home.AmaliaPodcastDestinationAlbum
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.home.AmaliaPodcastDestinationArticleAudio
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.home.AmaliaPodcastDestinationHighlight
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.home.AmaliaPodcastDestinationHomePageSection

/**
 * Minutes left are rounded up, so a started last minute still counts.
 */
internal fun TileComponent.toEpisode() = AmaliaPodcastDestinationEpisode(
    id = id,
    title = title,
    imageUrl = imageUrl.orEmpty(),
    shareUrl = shareUrl,
    isBookmarked = isBookmarked,
    hasProgress = positionMs > 0,
    remainingMin = (((durationMs ?: 0) - positionMs).coerceAtLeast(0) + 59_999).div(60_000).toInt(),
    duration = durationMs,
    description = description,
    seriesId = seriesId,
)

/**
 * A home section per list component; the bookmarks only when bookmarking is on, other components
 * not at all.
 */
internal fun Component.toHomeSection(bookmarkingEnabled: Boolean): AmaliaPodcastDestinationHomePageSection? {
    // A component that is not a list, such as a hero or a tile, gives no section.
    val list = this as? ListComponent ?: return null
    // Non-tile children are filtered out once here, for every branch below.
    val tiles = list.items.filterIsInstance<TileComponent>()
    // The when over the sealed ListComponent is exhaustive, so a new list class needs a branch
    // here. Carousel and grid both become albums and differ only in the section type. Bookmarks
    // are built first and then dropped when bookmarking is off.
    return when (list) {
        is CarouselComponent -> AmaliaPodcastDestinationHomePageSection.AlbumList(
            list.title,
            tiles.map { AmaliaPodcastDestinationAlbum(it.id, it.title, it.subtitle, it.imageUrl.orEmpty()) },
        )
        is GridListComponent -> AmaliaPodcastDestinationHomePageSection.AlbumGrid(
            list.title,
            tiles.map { AmaliaPodcastDestinationAlbum(it.id, it.title, it.subtitle, it.imageUrl.orEmpty()) },
        )
        is FeaturedListComponent -> AmaliaPodcastDestinationHomePageSection.HighlightList(
            list.title,
            tiles.map { AmaliaPodcastDestinationHighlight(it.id, it.title, it.subtitle, it.imageUrl.orEmpty()) },
        )
        is SectionComponent -> AmaliaPodcastDestinationHomePageSection.EpisodeList(list.title, tiles.map { it.toEpisode() })
        is ContinueListeningComponent -> AmaliaPodcastDestinationHomePageSection.ContinueListening(list.title, tiles.map { it.toEpisode() })
        is BookmarksComponent -> AmaliaPodcastDestinationHomePageSection.Bookmarks(list.title, tiles.map { it.toEpisode() })
            .takeIf { bookmarkingEnabled }
        is AudioBundleComponent -> AmaliaPodcastDestinationHomePageSection.AudioBundle(
            list.title,
            list.description,
            tiles.map { AmaliaPodcastDestinationArticleAudio(MCDPGArticleAudioMetadata(it.id, it.title, it.imageUrl, it.isPremium), it.durationMs) },
        )
        is LoadableListComponent -> null
    }
}

/**
 * A series page's hero and episodes.
 */
internal fun PageComponent.toDetailSections(): List<AmaliaPodcastDestinationDetailPageSection> = components.flatMap { component ->
    when (component) {
        is HeroComponent -> listOf(
            AmaliaPodcastDestinationDetailPageSection.Hero(
                component.contentId, component.id, component.title, component.description,
                component.imageUrl, component.lowResImageUrl, component.ctaLabel,
            ),
        )
        is ListComponent -> component.items.filterIsInstance<TileComponent>().map { AmaliaPodcastDestinationDetailPageSection.Episode(it.toEpisode()) }
        else -> emptyList()
    }
}

/**
 * Uses only the first hero. With no hero, or a hero without a shareUrl, the page has nothing to
 * share and the result is null.
 */
internal fun PageComponent.toShareInfo(): AmaliaPodcastDestinationDetailPageSection.ShareInfo? =
    components.filterIsInstance<HeroComponent>().firstOrNull()?.let { hero ->
        hero.shareUrl?.let { AmaliaPodcastDestinationDetailPageSection.ShareInfo(it, hero.title, hero.imageUrl) }
    }

/*
 * Models the blocks of a destination page as a sealed family: ListComponent adds a title, a
 * description and child items, and each block is a serializable class. Child lists decode through
 * LenientComponentListSerializer, the same serializer the page's own list uses. Only the id and
 * title of the hero and the tile lack defaults, so a block missing any other field still decodes,
 * with a null, an empty list, false or zero in its place.
 */
package nl.garnolin.mcdpg.amalia.destination.common.data.model

import kotlinx.serialization.Serializable
import nl.garnolin.mcdpg.amalia.destination.common.data.deserializer.LenientComponentListSerializer

/**
 * A block of a destination page; its JSON names the kind in "componentName".
 */
sealed interface Component {
    enum class ComponentName {
        Bookmarks, Carousel, Disclaimer, Hero, Meta, Page, Paragraph, Section, Tile, FeaturedList, GridList,
        LoadableList, Unknown, ContinueListening, MyFavouritePodcastsCarousel, AudioBundle;

        companion object {
            /**
             * Matches while ignoring case, so "carousel" and "CAROUSEL" both give Carousel. A name
             * outside the list gives null, not Unknown.
             */
            fun getByName(name: String): ComponentName? = entries.firstOrNull { it.name.equals(name, ignoreCase = true) }
        }
    }
}

/**
 * The components that list others (tiles, mostly) under a title.
 */
sealed interface ListComponent : Component {
    /**
     * The podcast mapping keeps only the TileComponent items of these lists and drops other
     * children.
     */
    val title: String?
    val description: String?
    val items: List<Component>
}

/**
 * The home page shows it only while bookmarking is enabled.
 */
@Serializable class BookmarksComponent(
    override val title: String? = null,
    override val description: String? = null,
    @Serializable(LenientComponentListSerializer::class) override val items: List<Component> = emptyList(),
) : ListComponent
/**
 * The home mapping turns its tiles into an album list.
 */
@Serializable class CarouselComponent(
    override val title: String? = null,
    override val description: String? = null,
    @Serializable(LenientComponentListSerializer::class) override val items: List<Component> = emptyList(),
) : ListComponent
@Serializable class DisclaimerComponent : Component
/**
 * id and title have no default, so a hero without them fails to decode. The detail mapping uses id
 * as the series id and contentId for the call to action.
 */
@Serializable class HeroComponent(
    val id: String,
    val title: String,
    val description: String? = null,
    val imageUrl: String? = null,
    val lowResImageUrl: String? = null,
    val shareUrl: String? = null,
    val contentId: String? = null,
    val ctaLabel: String? = null,
) : Component
@Serializable class MetaComponent : Component
/**
 * A page; [hasMore] tells that a next page follows.
 */
@Serializable class PageComponent(
    @Serializable(LenientComponentListSerializer::class) val components: List<Component> = emptyList(),
    val hasMore: Boolean = false,
) : Component
@Serializable class ParagraphComponent : Component
/**
 * Becomes an episode list on the home page.
 */
@Serializable class SectionComponent(
    override val title: String? = null,
    override val description: String? = null,
    @Serializable(LenientComponentListSerializer::class) override val items: List<Component> = emptyList(),
) : ListComponent
/**
 * A series, episode or article; the durations and the listened position in milliseconds.
 */
@Serializable class TileComponent(
    val id: String,
    val title: String,
    val subtitle: String? = null,
    val description: String? = null,
    val imageUrl: String? = null,
    val shareUrl: String? = null,
    val seriesId: String? = null,
    val durationMs: Long? = null,
    val positionMs: Long = 0,
    val isBookmarked: Boolean = false,
    val isPremium: Boolean = false,
) : Component
@Serializable class FeaturedListComponent(
    override val title: String? = null,
    override val description: String? = null,
    @Serializable(LenientComponentListSerializer::class) override val items: List<Component> = emptyList(),
) : ListComponent
/**
 * Becomes an album grid on the home page.
 */
@Serializable class GridListComponent(
    override val title: String? = null,
    override val description: String? = null,
    @Serializable(LenientComponentListSerializer::class) override val items: List<Component> = emptyList(),
) : ListComponent
/**
 * The home mapping returns no section for this kind.
 */
@Serializable class LoadableListComponent(
    override val title: String? = null,
    override val description: String? = null,
    @Serializable(LenientComponentListSerializer::class) override val items: List<Component> = emptyList(),
) : ListComponent
@Serializable class UnknownComponent : Component
/**
 * Becomes the continue-listening section; an episode there has progress when its position is above
 * zero.
 */
@Serializable class ContinueListeningComponent(
    override val title: String? = null,
    override val description: String? = null,
    @Serializable(LenientComponentListSerializer::class) override val items: List<Component> = emptyList(),
) : ListComponent
@Serializable class FavouritePodcastsComponent : Component
/**
 * The only list whose description the home mapping keeps; its tiles become article audio.
 */
@Serializable class AudioBundleComponent(
    override val title: String? = null,
    override val description: String? = null,
    @Serializable(LenientComponentListSerializer::class) override val items: List<Component> = emptyList(),
) : ListComponent

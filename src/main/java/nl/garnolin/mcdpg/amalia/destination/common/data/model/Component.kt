package nl.garnolin.mcdpg.amalia.destination.common.data.model

import kotlinx.serialization.Serializable

/**
 * A block of a destination page; its JSON names the kind in "componentName".
 */
sealed interface Component {
    enum class ComponentName {
        Bookmarks, Carousel, Disclaimer, Hero, Meta, Page, Paragraph, Section, Tile, FeaturedList, GridList,
        LoadableList, Unknown, ContinueListening, MyFavouritePodcastsCarousel, AudioBundle;

        companion object {
            fun getByName(name: String): ComponentName? = entries.firstOrNull { it.name.equals(name, ignoreCase = true) }
        }
    }
}

@Serializable class BookmarksComponent : Component
@Serializable class CarouselComponent : Component
@Serializable class DisclaimerComponent : Component
@Serializable class HeroComponent : Component
@Serializable class MetaComponent : Component
@Serializable class PageComponent : Component
@Serializable class ParagraphComponent : Component
@Serializable class SectionComponent : Component
@Serializable class TileComponent : Component
@Serializable class FeaturedListComponent : Component
@Serializable class GridListComponent : Component
@Serializable class LoadableListComponent : Component
@Serializable class UnknownComponent : Component
@Serializable class ContinueListeningComponent : Component
@Serializable class FavouritePodcastsComponent : Component
@Serializable class AudioBundleComponent : Component

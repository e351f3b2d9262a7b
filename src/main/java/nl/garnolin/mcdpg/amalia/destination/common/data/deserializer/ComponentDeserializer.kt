/*
 * Picks the concrete Component serializer for each JSON element by reading the element's
 * componentName string and mapping it through ComponentName.getByName. The choice is made on the
 * already parsed JSON tree, and the serializer returned here then decodes that same element,
 * componentName field included. LenientComponentListSerializer uses this deserializer for every
 * element of a component list.
 */
package nl.garnolin.mcdpg.amalia.destination.common.data.deserializer

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import nl.garnolin.mcdpg.amalia.destination.common.data.model.AudioBundleComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.BookmarksComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.CarouselComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.Component
import nl.garnolin.mcdpg.amalia.destination.common.data.model.Component.ComponentName
import nl.garnolin.mcdpg.amalia.destination.common.data.model.ContinueListeningComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.DisclaimerComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.FavouritePodcastsComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.FeaturedListComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.GridListComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.HeroComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.LoadableListComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.MetaComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.PageComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.ParagraphComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.SectionComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.TileComponent
import nl.garnolin.mcdpg.amalia.destination.common.data.model.UnknownComponent

/**
 * Because the when below is an expression over every ComponentName constant plus null, adding a
 * constant to ComponentName will not compile until it gets a branch here.
 */
internal object ComponentDeserializer : JsonContentPolymorphicSerializer<Component>(Component::class) {
    private const val KEY_COMPONENT_NAME = "componentName"
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<Component> {
        // Elements that are not objects, such as arrays or strings, give null here, and so does an
        // object without the key. If the key holds an array or object, jsonPrimitive throws
        // instead of returning null. For {"componentName":"Hero"} the content is "Hero", which
        // goes on to getByName.
        val content = (element as? JsonObject)?.get(KEY_COMPONENT_NAME)?.jsonPrimitive?.content
        // A null content skips the lookup and reaches the null branch directly.
        return when (content?.let { ComponentName.getByName(it) }) {
            ComponentName.Bookmarks -> BookmarksComponent.serializer()
            ComponentName.Carousel -> CarouselComponent.serializer()
            ComponentName.Disclaimer -> DisclaimerComponent.serializer()
            ComponentName.Hero -> HeroComponent.serializer()
            ComponentName.Meta -> MetaComponent.serializer()
            ComponentName.Page -> PageComponent.serializer()
            ComponentName.Paragraph -> ParagraphComponent.serializer()
            ComponentName.Section -> SectionComponent.serializer()
            ComponentName.Tile -> TileComponent.serializer()
            ComponentName.FeaturedList -> FeaturedListComponent.serializer()
            ComponentName.GridList -> GridListComponent.serializer()
            ComponentName.LoadableList -> LoadableListComponent.serializer()
            // Both an Unknown name and a null lookup fall back to UnknownComponent, so such
            // elements still decode rather than failing on this choice.
            ComponentName.Unknown, null -> UnknownComponent.serializer()
            ComponentName.ContinueListening -> ContinueListeningComponent.serializer()
            ComponentName.MyFavouritePodcastsCarousel -> FavouritePodcastsComponent.serializer()
            ComponentName.AudioBundle -> AudioBundleComponent.serializer()
        }
    }
}

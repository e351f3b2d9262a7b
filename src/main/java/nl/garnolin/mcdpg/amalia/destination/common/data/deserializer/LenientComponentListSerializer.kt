package nl.garnolin.mcdpg.amalia.destination.common.data.deserializer

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonTransformingSerializer
import nl.garnolin.mcdpg.amalia.destination.common.data.model.Component

/**
 * Deserializes in a lenient way. Transforms the given Json Element into a list if it's not an array
 */
internal object LenientComponentListSerializer : JsonTransformingSerializer<List<Component>>(ListSerializer(
    ComponentDeserializer,
)) {
    /**
     * A lone object such as {"componentName":"Hero"} becomes a one-element list; an existing array
     * passes through unchanged.
     */
    override fun transformDeserialize(element: JsonElement): JsonElement = element as? JsonArray ?: JsonArray(listOf(element))
}

package sectionnetwork

import com.kubus.module.network.model.SectionResponse
import provider.fetch
import provider.networkJson

/**
 * Fetches news sections from the back end at [baseUrl].
 */
class SectionNetworkService(private val baseUrl: String) {
    /** The section [key]; throws when the back end has none (404) or can't be reached. */
    fun section(key: String): SectionResponse =
        networkJson.decodeFromString(SectionResponse.serializer(), fetch(baseUrl, "sections", key))
}

package regionpromotion

import com.kubus.module.network.model.RegionPromotionResponse
import provider.fetch
import provider.networkJson

/**
 * Fetches region promotions from the back end at [baseUrl].
 */
class RegionPromotionService(private val baseUrl: String) {
    /** The region promotion of section [key]; throws when the back end has none (404). */
    fun regionPromotion(key: String): RegionPromotionResponse =
        networkJson.decodeFromString(RegionPromotionResponse.serializer(), fetch(baseUrl, "regionpromotion", key))
}

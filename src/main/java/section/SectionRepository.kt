/*
 * Loads sections and region promotions as flows, and exposes article ids gathered from the last
 * section load.
 */
package section

import com.kubus.module.network.model.RegionPromotionResponse
import kotlinx.coroutines.flow.Flow

interface SectionRepository {
    fun getArticleIds(): List<String>
    fun regionPromotionData(key: String): Flow<RegionPromotionResponse>
    fun sectionData(key: String): Flow<SectionBundle>
}

/*
 * Pairs a region promotion teaser with active region data; neither field has a default.
 */
package region

import com.kubus.module.network.model.RegionPromotionTeaser

data class RegionPromotionData(
    val regionPromotionTeaser: RegionPromotionTeaser,
    val activeRegionData: ActiveRegionData
)

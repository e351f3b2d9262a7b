package com.kubus.module.network.model

import com.pritefen.region.Region
import kotlinx.serialization.Serializable

/**
 * The region promotion of a section: the region whose news it shows.
 */
@Serializable
data class RegionPromotionResponse(val region: Region? = null)

/**
 * What the region's news ticker opens.
 */
class TickerAction

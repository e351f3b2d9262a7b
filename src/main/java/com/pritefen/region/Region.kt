package com.pritefen.region

import kotlinx.serialization.Serializable

/**
 * A region of the regional news.
 */
@Serializable
data class Region(val name: String)

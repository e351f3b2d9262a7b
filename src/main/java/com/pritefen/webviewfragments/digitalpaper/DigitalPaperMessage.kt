package com.pritefen.webviewfragments.digitalpaper

import androidx.annotation.Keep
import json.JsonKey

/**
 * Kept from shrinking so Gson can still fill these fields by reflection.
 */
@Keep
data class DigitalPaperMessage(
    @JsonKey("type")
    val type: String?,
    @JsonKey("url")
    val url: String?,
)

/*
 * Holds a JsBridge message parsed by Gson, where an absent type or url field stays null.
 */
package com.pritefen.webviewfragments.digitalpaper

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DigitalPaperMessage(
    @SerializedName("type")
    val type: String?,
    @SerializedName("url")
    val url: String?,
)

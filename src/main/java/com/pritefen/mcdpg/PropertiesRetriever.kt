package com.pritefen.mcdpg

import android.content.Context
import android.content.SharedPreferences

/**
 * Reads the ad targeting values (advertising id, segments, DMP ids) that the ad and audience
 * tools keep in the `ad_targeting` preferences; a value they haven't stored is null.
 */
object PropertiesRetriever {
    private lateinit var preferences: SharedPreferences

    fun init(context: Context) {
        preferences = context.getSharedPreferences("ad_targeting", Context.MODE_PRIVATE)
    }

    fun retrieve() = TrackingProperties(
        advertisingId = preferences.getString("advertising_id", null),
        cxsenseSeg = preferences.getString("cxsense_seg", null),
        cxsenseSegM = preferences.getString("cxsense_seg_m", null),
        dmpId = preferences.getString("dmp_id", null),
        dmoi = preferences.getString("dmoi", null),
    )

    data class TrackingProperties(
        val advertisingId: String?,
        val cxsenseSeg: String?,
        val cxsenseSegM: String?,
        val dmpId: String?,
        val dmoi: String?,
    )
}

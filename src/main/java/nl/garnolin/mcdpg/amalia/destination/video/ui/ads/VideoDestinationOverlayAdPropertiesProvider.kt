/*
 * Writes overlay ad-tag values into a shared AdTagProperties. onInit puts the cxsense segments, a
 * user map, the playback mode and the current play count. onVideoFirstFrameDisplayed raises the
 * count, and the observable delegate copies each new count to the properties at once. onCleared
 * removes only the mode and the count, so segments and user stay in place.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.ads

import adtag.AdTagProperties

import kotlin.properties.Delegates

import nl.garnolin.mcdpg.amalia.video.player.model.MCDPGAdTrackingProperties

/*
Ad-tag example:

VideoDestinationOverlayAd(
    playerPlaybackMode = "destination-overlay",
    subsequentPlay = 1,
    user =
        advertisingId=...,
        dmpId=...
    ,
    cxsenseSeg = 4389,4246,3531,2620,2741,2756,2902,2939,3338,3999,7244,7504,
    cxsenseSegM = 23,
)
 */
class VideoDestinationOverlayAdPropertiesProvider(private val adTagProperties: AdTagProperties, private val adProperties: MCDPGAdTrackingProperties) {
    /**
     * Each change is written straight to the ad tag: after two first frames the stored value
     * becomes 2 without another onInit call.
     */
    private var subsequentPlayCount: Int by Delegates.observable(0) { _, _, newValue ->
        adTagProperties.put(KEY_SUBSEQUENT_PLAY, newValue)
    }

    fun onVideoFirstFrameDisplayed() {
        subsequentPlayCount++
    }

    fun onInit() {
        with(adTagProperties) {
            adProperties.cxsenseSeg?.let { put(KEY_CXSENSE_SEG, it) }
            adProperties.cxsenseSegM?.let { put(KEY_CXSENSE_SEG_M, it) }
            val user = adProperties.toUserMap()
            // When both ids are null the map is empty and is not put, so any user value already in
            // the properties is left as it was.
            if (user.isNotEmpty()) put(KEY_USER, user)

            put(KEY_PLAYER_PLAYBACK_MODE, VALUE_DESTINATION_OVERLAY)
            put(KEY_SUBSEQUENT_PLAY, subsequentPlayCount)
        }
    }

    fun onCleared() {
        with(adTagProperties) {
            remove(KEY_PLAYER_PLAYBACK_MODE)
            remove(KEY_SUBSEQUENT_PLAY)
        }
    }

    private fun MCDPGAdTrackingProperties.toUserMap(): Map<String, String> = buildMap {
        advertisingId?.let { put(KEY_ADVERTISING_ID, it) }
        dmpId?.let { put(KEY_DMP_ID, it) }
    }

    companion object {
        private const val KEY_CXSENSE_SEG = "cxsenseSeg"
        private const val KEY_CXSENSE_SEG_M = "cxsenseSegM"
        private const val KEY_USER = "user"
        private const val KEY_ADVERTISING_ID = "advertisingId"
        private const val KEY_DMP_ID = "dmpId"
        private const val KEY_PLAYER_PLAYBACK_MODE = "playerPlaybackMode"
        private const val VALUE_DESTINATION_OVERLAY = "destination-overlay"
        private const val KEY_SUBSEQUENT_PLAY = "subsequentPlay"
    }
}

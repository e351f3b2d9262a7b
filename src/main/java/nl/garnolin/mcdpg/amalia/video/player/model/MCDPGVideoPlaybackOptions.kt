package nl.garnolin.mcdpg.amalia.video.player.model

import android.os.Parcel
import android.os.Parcelable

/**
 * How the app wants a video played.
 *
 * @property autoPlay starts playing without a tap
 * @property autoMute starts muted
 * @property loop plays the video again when it ends
 * @property singlePlay plays no next video after this one
 * @property sticky keeps the player in view while the page scrolls
 * @property brand the brand the video plays under; null for the app's own
 */
data class MCDPGVideoPlaybackOptions(
    val autoPlay: Boolean = false,
    val autoMute: Boolean = false,
    val loop: Boolean = false,
    val singlePlay: Boolean = false,
    val sticky: Boolean = false,
    val brand: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeBooleanArray(booleanArrayOf(autoPlay, autoMute, loop, singlePlay, sticky))
        parcel.writeString(brand)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MCDPGVideoPlaybackOptions> {
            override fun createFromParcel(parcel: Parcel): MCDPGVideoPlaybackOptions {
                val flags = parcel.createBooleanArray()!!
                return MCDPGVideoPlaybackOptions(flags[0], flags[1], flags[2], flags[3], flags[4], parcel.readString())
            }

            override fun newArray(size: Int): Array<MCDPGVideoPlaybackOptions?> = arrayOfNulls(size)
        }
    }
}

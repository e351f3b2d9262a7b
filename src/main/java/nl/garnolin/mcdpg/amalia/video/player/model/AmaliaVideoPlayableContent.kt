package nl.garnolin.mcdpg.amalia.video.player.model

import android.os.Parcel
import android.os.Parcelable

/**
 * What a video player loads for a playable.
 *
 * @property url the address of the video's stream or file
 * @property adTagUrl the address of the ads to play with it; null plays no ads
 */
data class AmaliaVideoPlayableContent(
    val url: String,
    val adTagUrl: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(adTagUrl)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AmaliaVideoPlayableContent> {
            override fun createFromParcel(parcel: Parcel) = AmaliaVideoPlayableContent(parcel.readString()!!, parcel.readString())

            override fun newArray(size: Int): Array<AmaliaVideoPlayableContent?> = arrayOfNulls(size)
        }
    }
}

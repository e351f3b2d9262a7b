package nl.garnolin.mcdpg.amalia.video.player.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The production (the editorial item) that a video belongs to.
 *
 * @property origin where the production comes from; "origin_branded_content" marks branded content
 * @property title its title, as a recommendation shows it
 */
data class AmaliaVideoProduction(
    val id: String,
    val origin: String? = null,
    val title: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(origin)
        parcel.writeString(title)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AmaliaVideoProduction> {
            override fun createFromParcel(parcel: Parcel) = AmaliaVideoProduction(parcel.readString()!!, parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<AmaliaVideoProduction?> = arrayOfNulls(size)
        }
    }
}

/*
 * Carries a production's id and title, serializable with kotlinx and passable through Android
 * Parcels. writeToParcel and CREATOR must use the same field order, a long id followed by the
 * title string, or reads get misaligned values.
 */
package nl.garnolin.mcdpg.amalia.video.player.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
public data class AmaliaVideoProductionMetaData(
    public val id: Long,
    public val title: String,
) : Parcelable {


    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<AmaliaVideoProductionMetaData> = object : Parcelable.Creator<AmaliaVideoProductionMetaData> {
            override fun createFromParcel(parcel: Parcel): AmaliaVideoProductionMetaData {
                return AmaliaVideoProductionMetaData(
                    id = parcel.readLong(),
                    title = parcel.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<AmaliaVideoProductionMetaData?> {
                return arrayOfNulls(
                    size = size,
                )
            }
        }
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(title)
    }
}

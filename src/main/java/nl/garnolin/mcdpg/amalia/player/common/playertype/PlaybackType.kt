package nl.garnolin.mcdpg.amalia.player.common.playertype

import android.os.Parcel
import android.os.Parcelable

/**
 * The kind of media a player plays; its [id] prefixes the ids of the playables of that kind.
 */
sealed class PlaybackType(val id: String) : Parcelable {

    data object Video : PlaybackType("video") {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Video> {
            override fun createFromParcel(parcel: Parcel): Video = Video

            override fun newArray(size: Int): Array<Video?> = arrayOfNulls(size)
        }
    }

    sealed class Audio(id: String) : PlaybackType(id) {
        /** An article read aloud. */
        data object Article : Audio("article")

        /** A podcast episode. */
        data object Podcast : Audio("podcast")
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {}
}

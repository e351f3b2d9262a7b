/*
 * Carries the tracking parameters through Android parcels. writeToParcel and CREATOR must keep the
 * same order: starting method, playback mode, session id. When a parcel is read back, it gives the
 * stored session id, so the default does not make a new one.
 */
package nl.garnolin.mcdpg.amalia.video.player.model

import android.os.Parcel
import android.os.Parcelable
import nl.garnolin.mcdpg.amalia.common.player.session.AmaliaPlayerSessionIdProvider

/**
 * What a video's tracking events tell about how it came to play.
 *
 * @property playerSessionId new for each playable unless given
 */
data class AmaliaVideoTrackingParameters(
    val startingMethod: AmaliaVideoStartingMethod,
    val playerPlaybackMode: AmaliaVideoPlayerPlaybackMode,
    val playerSessionId: String = AmaliaPlayerSessionIdProvider.newSessionId(),
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Enums travel by name and come back through valueOf, which throws
        // IllegalArgumentException for a name that no constant has.
        parcel.writeString(startingMethod.name)
        parcel.writeString(playerPlaybackMode.name)
        parcel.writeString(playerSessionId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AmaliaVideoTrackingParameters> {
            // The !! holds because writeToParcel writes all three values non-null.
            override fun createFromParcel(parcel: Parcel) = AmaliaVideoTrackingParameters(
                AmaliaVideoStartingMethod.valueOf(parcel.readString()!!),
                AmaliaVideoPlayerPlaybackMode.valueOf(parcel.readString()!!),
                parcel.readString()!!,
            )

            override fun newArray(size: Int): Array<AmaliaVideoTrackingParameters?> = arrayOfNulls(size)
        }
    }
}

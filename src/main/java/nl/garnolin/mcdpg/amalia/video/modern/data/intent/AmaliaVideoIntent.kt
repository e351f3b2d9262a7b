package nl.garnolin.mcdpg.amalia.video.modern.data.intent

import android.os.Parcel
import android.os.Parcelable
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoTrackingParameters
import nl.garnolin.mcdpg.amalia.video.player.model.MCDPGVideoPlaybackOptions

/**
 * What a video frame is asked to play. The [key] tells one intent's video from another's: it is
 * the production's id, which is also the media id of its playable.
 */
sealed interface AmaliaVideoIntent : Parcelable {
    val key: String

    /**
     * Plays the [production] with the id given, with these options and tracking parameters.
     */
    data class EmbedIntent(
        val production: String,
        val playback: MCDPGVideoPlaybackOptions,
        val trackingParameters: AmaliaVideoTrackingParameters,
    ) : AmaliaVideoIntent {
        override val key: String
            get() = production

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(production)
            playback.writeToParcel(parcel, flags)
            trackingParameters.writeToParcel(parcel, flags)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<EmbedIntent> {
                override fun createFromParcel(parcel: Parcel) = EmbedIntent(
                    parcel.readString()!!,
                    MCDPGVideoPlaybackOptions.CREATOR.createFromParcel(parcel),
                    AmaliaVideoTrackingParameters.CREATOR.createFromParcel(parcel),
                )

                override fun newArray(size: Int): Array<EmbedIntent?> = arrayOfNulls(size)
            }
        }
    }
}

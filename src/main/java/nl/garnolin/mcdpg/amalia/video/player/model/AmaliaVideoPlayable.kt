package nl.garnolin.mcdpg.amalia.video.player.model

import android.os.Parcel
import android.os.Parcelable
import nl.garnolin.mcdpg.amalia.player.common.playertype.PlaybackType
import nl.garnolin.mcdpg.amalia.player.modern.model.player.AmaliaPlayable

/**
 * Defines the video playable item
 *
 * @property mediaId the media's id. e.g. bd852588-91e6-48a2-973e-dbe8d7b5117e
 * @property title the title
 * @property subtitle the subtitle
 * @property imageUrl the image url
 * @property isLive defines if the video is live
 * @property isPremium defines the video as "premium"
 * @property type [PlaybackType]. This is always [PlaybackType.Video]
 * @property duration the duration of the video
 * @property aspectRatio [AmaliaAspectRatio] of the video
 * @property authLevel [AmaliaVideoAuthLevel] of the video
 * @property playableContent [AmaliaVideoPlayableContent] holds the playable content
 * @property playbackOptions [MCDPGVideoPlaybackOptions] holds options for the video playback
 * @property trackingParameters [AmaliaVideoTrackingParameters] parameters used for tracking
 * @property skinType [AmaliaVideoSkinType] defines the skin type
 * @property production [AmaliaVideoProduction] holds a production value
 */
data class AmaliaVideoPlayable(
    override val mediaId: String,
    override val title: String? = null,
    override val subtitle: String? = null,
    override val imageUrl: String? = null,
    override val isLive: Boolean = false,
    override val isPremium: Boolean = false,
    override val type: PlaybackType.Video = PlaybackType.Video,
    val duration: Long = 0,
    val aspectRatio: AmaliaAspectRatio,
    val authLevel: AmaliaVideoAuthLevel,
    val playableContent: AmaliaVideoPlayableContent,
    val playbackOptions: MCDPGVideoPlaybackOptions,
    val trackingParameters: AmaliaVideoTrackingParameters,
    val skinType: AmaliaVideoSkinType = AmaliaVideoSkinType.BRAND,
    val production: AmaliaVideoProduction? = null,
) : AmaliaPlayable {
    /**
     * Built by getId, e.g. mediaId "m1" gives PlaybackType.Video.id followed by ":m1".
     */
    override val playableId: String
        get() = getId(mediaId)

    val isBrandedContent: Boolean get() {
        // False when production is null or its origin is any other string.
        return (production?.origin == "origin_branded_content")
    }

    /**
     * Reads mirror writeToParcel field for field; any change in order or count on one side shifts
     * every later value on the other.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readParcelable(AmaliaVideoPlayable::class.java.classLoader)!!,
        parcel.readLong(),
        parcel.readString()!!.let { AmaliaAspectRatio.valueOf(it) },
        parcel.readString()!!.let { AmaliaVideoAuthLevel.valueOf(it) },
        parcel.readParcelable(AmaliaVideoPlayable::class.java.classLoader)!!,
        MCDPGVideoPlaybackOptions.CREATOR.createFromParcel(parcel),
        AmaliaVideoTrackingParameters.CREATOR.createFromParcel(parcel),
        parcel.readString()!!.let { AmaliaVideoSkinType.valueOf(it) },
        parcel.readInt().let { if (it == 0) null else AmaliaVideoProduction.CREATOR.createFromParcel(parcel) },
    )

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.writeString(mediaId)
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeString(imageUrl)
        // Booleans are written as 1 or 0; the reader treats any nonzero int as true.
        parcel.writeInt(if (isLive) 1 else 0)
        parcel.writeInt(if (isPremium) 1 else 0)
        parcel.writeParcelable(type, flags)
        parcel.writeLong(duration)
        // Enums travel by name and come back through valueOf, which throws on a name no longer in
        // the enum.
        parcel.writeString(aspectRatio.name)
        parcel.writeString(authLevel.name)
        parcel.writeParcelable(playableContent, flags)
        // Written inline without class info, so the reader calls these types' CREATORs directly
        // instead of readParcelable.
        playbackOptions.writeToParcel(parcel, flags)
        trackingParameters.writeToParcel(parcel, flags)
        parcel.writeString(skinType.name)
        // A 0/1 marker comes before production so the reader knows whether one follows; 0 is read
        // back as null.
        if (production == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            production.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<AmaliaVideoPlayable> {
                override fun createFromParcel(parcel: Parcel): AmaliaVideoPlayable = AmaliaVideoPlayable(parcel)

                override fun newArray(size: Int): Array<AmaliaVideoPlayable?> = arrayOfNulls(size)
            }

        /**
         * Create the playableId
         */
        fun getId(mediaId: String): String = PlaybackType.Video.id + ":" + mediaId
    }
}

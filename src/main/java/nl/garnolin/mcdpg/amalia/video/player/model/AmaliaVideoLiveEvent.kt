package nl.garnolin.mcdpg.amalia.video.player.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * Defines the start and end times for a live event
 *
 * <pre class="prettyprint">
 * <code class="language-java">
 * AmaliaVideoLiveEvent(
 *     startDateTimestampMs = 1704099600000L,
 *     endDateTimestampMs = 1704103200000L
 * )
 * </code>
 * </pre>
 *
 * @property startDateTimestampMs start time of the live event in milliseconds. See [Instant.toEpochMilli]
 * @property endDateTimestampMs end time of the live event in milliseconds. See [Instant.toEpochMilli]
 */
@Serializable
data class AmaliaVideoLiveEvent(
    val startDateTimestampMs: Long,
    val endDateTimestampMs: Long,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        // Write order is the wire format: createFromParcel reads start then end, so both sides
        // must change together.
        parcel.writeLong(startDateTimestampMs)
        parcel.writeLong(endDateTimestampMs)
    }

    companion object {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<AmaliaVideoLiveEvent> {
                // Kotlin evaluates these arguments in the order written, so start is read before
                // end, matching writeToParcel.
                override fun createFromParcel(parcel: Parcel): AmaliaVideoLiveEvent =
                    AmaliaVideoLiveEvent(
                        startDateTimestampMs = parcel.readLong(),
                        endDateTimestampMs = parcel.readLong(),
                    )

                override fun newArray(size: Int): Array<AmaliaVideoLiveEvent?> = arrayOfNulls(size)
            }
    }
}

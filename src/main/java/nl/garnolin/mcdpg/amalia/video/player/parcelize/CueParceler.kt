package nl.garnolin.mcdpg.amalia.video.player.parcelize

import android.os.Parcel
import androidx.media3.common.text.Cue
import kotlinx.parcelize.Parceler

/**
 * A [Parceler] implementation for [Cue]
 *
 * To use with the [kotlinx.parcelize.Parcelize] compiler plugin to automatically implement
 * [android.os.Parcelable.writeToParcel] and the [android.os.Parcelable.CREATOR] field.
 *
 * To use this annotation apply the [kotlinx.parcelize.Parcelize] and add this [CueParceler]
 * with the [kotlinx.parcelize.TypeParceler] annotation:
 * ```kotlin
 * @Parcelize
 * @TypeParceler<Cue, CueParceler>
 * data class PlaybackModel(
 *   val cue: Cue?,
 * )
 * ```
 */
object CueParceler : Parceler<Cue> {
    override fun create(parcel: Parcel): Cue {
        // The Cue class loader is passed so the bundle contents can be unmarshalled.
        val bundle = parcel.readBundle(Cue::class.java.classLoader)
        // A null bundle throws IllegalStateException instead of producing a null Cue.
        return checkNotNull(bundle?.let(Cue::fromBundle)) { "TrackGroup bundle is null" }
    }

    override fun Cue.write(parcel: Parcel, flags: Int) {
        // Writes one Bundle, which create reads back with readBundle.
        return parcel.writeBundle(toBundle())
    }
}

/*
 * Writes a cue with text and a fractional line through CueParceler and reads it back as an equal
 * cue.
 */
package nl.garnolin.mcdpg.amalia.video.player.parcelize

import android.os.Parcel
import androidx.media3.common.text.Cue
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CueParcelerTest {

    @Test
    fun cueSurvivesAParcel() {
        val cue = Cue.Builder().setText("Ondertitel").setLine(0.8f, Cue.LINE_TYPE_FRACTION).build()
        val parcel = Parcel.obtain()
        // with puts the parceler in scope so its write extension can be called on the cue.
        with(CueParceler) { cue.write(parcel, 0) }
        parcel.setDataPosition(0)
        assertEquals(cue, CueParceler.create(parcel))
        parcel.recycle()
    }
}

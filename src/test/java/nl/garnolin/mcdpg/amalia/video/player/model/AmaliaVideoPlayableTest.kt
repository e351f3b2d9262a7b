/*
 * Round-trips a playable through a Parcel and expects an equal one back, once with the fixture's
 * defaults and once with title, ad tag, playback options and production set.
 */
package nl.garnolin.mcdpg.amalia.video.player.model

import android.os.Parcel
import nl.garnolin.mcdpg.amalia.video.player.clipPlayable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AmaliaVideoPlayableTest {

    @Test
    fun playableSurvivesAParcelWithAndWithoutAProduction() {
        val plain = clipPlayable("http://127.0.0.1/")
        val full = plain.copy(
            title = "Clip",
            isLive = true,
            playableContent = AmaliaVideoPlayableContent("http://127.0.0.1/media/clip.mp4", adTagUrl = "http://127.0.0.1/ads"),
            playbackOptions = MCDPGVideoPlaybackOptions(autoMute = true, loop = true, brand = "pritefen"),
            production = AmaliaVideoProduction("p1", "origin_branded_content"),
        )
        for (playable in listOf(plain, full)) {
            val parcel = Parcel.obtain()
            parcel.writeParcelable(playable, 0)
            // Rewinds to the start before reading; without it the read would begin past the
            // written data.
            parcel.setDataPosition(0)
            assertEquals(playable, parcel.readParcelable(javaClass.classLoader, AmaliaVideoPlayable::class.java))
            // recycle returns the parcel to the pool before the next round of the loop.
            parcel.recycle()
        }
    }
}

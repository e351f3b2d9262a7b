package nl.garnolin.mcdpg.amalia.video.player

import android.os.Looper
import android.view.SurfaceView
import android.widget.FrameLayout
import androidx.media3.common.VideoSize
import androidx.test.core.app.ApplicationProvider
import com.google.ads.interactivemedia.v3.api.Ad
import com.google.ads.interactivemedia.v3.api.AdEvent
import java.time.Duration
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaAspectRatio
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoAuthLevel
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayableContent
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerPlaybackMode
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoProduction
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoStartingMethod
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoTrackingParameters
import nl.garnolin.mcdpg.amalia.video.player.model.MCDPGVideoPlaybackOptions
import nl.garnolin.mcdpg.amalia.video.player.view.AmaliaVideoPlayerViewProvider
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/** A playable of the stand-in back end's two-second clip (stubs/data/media/clip.mp4). */
fun clipPlayable(baseUrl: String, production: AmaliaVideoProduction? = null, isLive: Boolean = false) = AmaliaVideoPlayable(
    mediaId = "clip",
    isLive = isLive,
    aspectRatio = AmaliaAspectRatio.LANDSCAPE,
    authLevel = AmaliaVideoAuthLevel.free,
    playableContent = AmaliaVideoPlayableContent(baseUrl + "media/clip.mp4"),
    playbackOptions = MCDPGVideoPlaybackOptions(),
    trackingParameters = AmaliaVideoTrackingParameters(AmaliaVideoStartingMethod.ClickToPlay, AmaliaVideoPlayerPlaybackMode.NativeEmbedded),
    production = production,
)

/** A player view as a screen would give it: a surface in a frame that ads could show in. */
fun playerView() = object : AmaliaVideoPlayerViewProvider {
    // Created once per provider, so every read of surfaceView gives the same view.
    override val surfaceView = SurfaceView(ApplicationProvider.getApplicationContext())

    override fun updateVideoSize(videoSize: VideoSize) {}

    // An expression body, so each call returns a new FrameLayout.
    override fun getAdViewGroup() = FrameLayout(ApplicationProvider.getApplicationContext())
}

/** Runs the main looper, and with it the player's clock, until [done]. */
fun runUntil(done: () -> Boolean) {
    // At most 300 rounds of 50 ms move the looper clock 15 seconds; the 10 ms sleep adds real
    // time, which idleFor does not advance.
    repeat(300) {
        // Checked before idling, so a condition that is already true returns without moving the
        // clock.
        if (done()) return
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    }
    fail("Timed out")
}

/**
 * getAd returns null and getAdData an empty map, so only the type reaches whoever handles the
 * event.
 */
fun adEvent(type: AdEvent.AdEventType) = object : AdEvent {
    override fun getType() = type

    override fun getAd(): Ad? = null

    override fun getAdData() = emptyMap<String, String>()
}

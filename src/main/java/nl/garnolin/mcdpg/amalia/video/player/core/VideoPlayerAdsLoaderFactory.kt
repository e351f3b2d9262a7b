package nl.garnolin.mcdpg.amalia.video.player.core

import android.content.Context
import androidx.media3.exoplayer.ima.ImaAdsLoader
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent

/**
 * Makes the ads loader of a video player, which tells the listeners of its ads' events and errors.
 */
internal class VideoPlayerAdsLoaderFactory(private val context: Context) {
    fun create(adEventListener: AdEvent.AdEventListener, adErrorListener: AdErrorEvent.AdErrorListener): ImaAdsLoader =
        ImaAdsLoader.Builder(context)
            .setAdEventListener(adEventListener)
            .setAdErrorListener(adErrorListener)
            .build()
}

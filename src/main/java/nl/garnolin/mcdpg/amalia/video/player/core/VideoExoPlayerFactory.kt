package nl.garnolin.mcdpg.amalia.video.player.core

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.ads.AdsLoader
import nl.garnolin.mcdpg.amalia.video.player.view.AmaliaVideoPlayerViewProvider

/**
 * Makes the ExoPlayer of a video player; media with an ad tag plays its ads through [AdsLoader]
 * in the view's ad view group.
 */
internal class VideoExoPlayerFactory {
    fun create(context: Context, adsLoader: AdsLoader, viewProvider: AmaliaVideoPlayerViewProvider): ExoPlayer =
        ExoPlayer.Builder(context)
            .setMediaSourceFactory(
                DefaultMediaSourceFactory(context).setLocalAdInsertionComponents({ adsLoader }, viewProvider)
            )
            .build()
}

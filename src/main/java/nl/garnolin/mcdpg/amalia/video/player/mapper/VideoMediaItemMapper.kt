package nl.garnolin.mcdpg.amalia.video.player.mapper

import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import nl.garnolin.mcdpg.amalia.video.player.ext.getAdTagUrl
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayable

/**
 * The media item that the player loads for a playable: its content's address, with its ad tag
 * when it has one.
 */
internal class VideoMediaItemMapper {
    fun map(playable: AmaliaVideoPlayable): MediaItem = MediaItem.Builder()
        .setMediaId(playable.playableId)
        .setUri(playable.playableContent.url)
        .setMediaMetadata(MediaMetadata.Builder().setTitle(playable.title).build())
        .setAdsConfiguration(playable.getAdTagUrl()?.let { MediaItem.AdsConfiguration.Builder(Uri.parse(it)).build() })
        .build()
}

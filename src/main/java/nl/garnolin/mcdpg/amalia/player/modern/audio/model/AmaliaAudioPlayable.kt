package nl.garnolin.mcdpg.amalia.player.modern.audio.model

import nl.garnolin.mcdpg.amalia.model.ShareInfo
import nl.garnolin.mcdpg.amalia.player.common.playertype.PlaybackType

/**
 * An audio item that the audio player plays from [url].
 *
 * @property duration the length in milliseconds, 0 when unknown.
 * @property position where playback starts, in milliseconds.
 */
data class AmaliaAudioPlayable(
    val id: String,
    val type: PlaybackType.Audio,
    val duration: Long,
    val url: String,
    val imageUrl: String?,
    val title: String,
    val subtitle: String?,
    val isPremium: Boolean,
    val isLive: Boolean?,
    val position: Long?,
    val shareInfo: ShareInfo?,
    val descriptionHtml: String,
    val trackingParameters: AmaliaAudioTrackingParameters,
)

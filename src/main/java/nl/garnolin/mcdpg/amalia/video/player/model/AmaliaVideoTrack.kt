package nl.garnolin.mcdpg.amalia.video.player.model

import androidx.media3.common.TrackGroup

/**
 * A track of the playing media that the user can pick; [group] and [index] locate it in the
 * player's tracks.
 */
sealed interface AmaliaVideoTrack {
    val isSelected: Boolean
    val group: TrackGroup
    val index: Int

    /**
     * @property locale the subtitles' language, e.g. "nl"
     */
    data class SubtitleTrack(
        val locale: String?,
        override val isSelected: Boolean,
        override val group: TrackGroup,
        override val index: Int,
    ) : AmaliaVideoTrack

    /**
     * @property height the video quality's height in pixels
     */
    data class VideoTrack(
        val height: Int,
        override val isSelected: Boolean,
        override val group: TrackGroup,
        override val index: Int,
    ) : AmaliaVideoTrack
}

/**
 * The tracks of the playing media that the user can pick.
 */
data class AmaliaVideoTracks(
    val subtitleTracks: List<AmaliaVideoTrack.SubtitleTrack>,
    val videoTracks: List<AmaliaVideoTrack.VideoTrack>,
)

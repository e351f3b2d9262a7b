/*
 * Holds an immutable snapshot of a video player's state: playback state, config, content type,
 * playable and video size. The companion builds the first snapshot for a playable, unstarted and
 * with the default config.
 */
package nl.garnolin.mcdpg.amalia.video.player.model

import androidx.media3.common.VideoSize
import nl.garnolin.mcdpg.amalia.player.modern.model.player.AmaliaPlayerState
import nl.garnolin.mcdpg.amalia.video.player.ext.getAdTagUrl

public data class AmaliaVideoPlayerState(
    override val playbackState: AmaliaVideoPlayerPlaybackState,
    val configState: AmaliaVideoPlayerConfigState,
    val contentType: AmaliaVideoContentType,
    val playable: AmaliaVideoPlayable,
    val videoSize: VideoSize = VideoSize.UNKNOWN,
) : AmaliaPlayerState<AmaliaVideoPlayerPlaybackState> {
    public companion object {
        public fun default(playable: AmaliaVideoPlayable): AmaliaVideoPlayerState {
            return AmaliaVideoPlayerState(
                playbackState = AmaliaVideoPlayerPlaybackState.Inactive.Unstarted,
                configState = AmaliaVideoPlayerConfigState.default,
                contentType = when (playable.getAdTagUrl() == null) {
                    true -> AmaliaVideoContentType.VIDEO
                    false -> AmaliaVideoContentType.AD
                },
                playable = playable,
            )
        }
    }

    /**
     * Read from the playable in the constructor, so a data class copy with a new playable also
     * takes that playable's mediaId.
     */
    override val mediaId: String = playable.mediaId
}

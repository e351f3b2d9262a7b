package nl.garnolin.mcdpg.amalia.video.player.tracking

import nl.garnolin.mcdpg.amalia.analytics.player.video.VideoPlayerPlayerPlaybackDevice
import nl.garnolin.mcdpg.amalia.analytics.player.video.VideoPlayerPlayerPlaybackMode
import nl.garnolin.mcdpg.amalia.analytics.player.video.VideoPlayerPlayerPropsModel
import nl.garnolin.mcdpg.amalia.analytics.player.video.VideoPlayerPlayerStartingMethod
import nl.garnolin.mcdpg.amalia.analytics.player.video.VideoPlayerPlayerSubtitles
import nl.garnolin.mcdpg.amalia.analytics.player.video.VideoPlayerPlayerViewingMode
import nl.garnolin.mcdpg.amalia.analytics.player.video.VideoPlayerScene
import nl.garnolin.mcdpg.amalia.ext.toSeconds
import nl.garnolin.mcdpg.amalia.player.modern.model.ext.durationOrNull
import nl.garnolin.mcdpg.amalia.player.modern.model.ext.getProgressOrNull
import nl.garnolin.mcdpg.amalia.player.modern.model.ext.positionOrNull
import nl.garnolin.mcdpg.amalia.video.player.core.VideoPlayerImpl
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerPlaybackMode
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoStartingMethod
import nl.garnolin.mcdpg.amalia.video.player.model.VideoPlayerViewingMode

/**
 * A factory class responsible for creating instances of [VideoPlayerPlayerPropsModel],
 * which encapsulate various properties related to a video player's state and configuration.
 *
 * @constructor Initializes a new instance of the [VideoPlayerTrackingPropsFactory].
 */
internal class VideoPlayerTrackingPropsFactory {

    // For live content the position is the time elapsed since the content started.
    private fun calculateLivePosition(contentStartTime: Long?): Long {
        // This reads the wall clock, so a device clock change shifts the result. A
        // contentStartTime in the future gives a negative position.
        return contentStartTime?.let { System.currentTimeMillis() - it } ?: 0L
    }

    /**
     * When progress or duration is unavailable, 0 is reported.
     */
    private fun currentDuration(player: VideoPlayerImpl): Int {
        return player.state
            .getProgressOrNull()
            .durationOrNull
            ?.toSeconds()
            ?.toInt() ?: 0
    }

    private fun currentPlaybackSpeed(player: VideoPlayerImpl): String = player.state.configState.speed.toString()

    /**
     * For live content the player's own progress is ignored. In both branches an unknown value
     * reports 0.
     */
    private fun currentPosition(player: VideoPlayerImpl, contentStartTime: Long?): Int {
        return if (player.playable.isLive) {
            calculateLivePosition(contentStartTime)
        } else {
            player.state.getProgressOrNull().positionOrNull
        }
            ?.toSeconds()
            ?.toInt() ?: 0
    }

    /**
     * Formatted as width, then height, for example "1920x1080".
     */
    private fun currentResolution(player: VideoPlayerImpl): String {
        val videoSize = player.videoSize
        return "${videoSize.width}x${videoSize.height}"
    }

    /**
     * Only the first selected subtitle track counts. Locales are matched by case-sensitive prefix,
     * so "nl-BE" is Dutch, "NL" is OFF, and languages other than Dutch or English report OFF.
     */
    private fun currentSubtitles(player: VideoPlayerImpl): VideoPlayerPlayerSubtitles {
        val subtitle = player.tracks.subtitleTracks.find {
            it.isSelected
        }

        val language = subtitle?.locale.orEmpty()
        return when {
            language.startsWith("nl") -> VideoPlayerPlayerSubtitles.DUTCH
            language.startsWith("en") -> VideoPlayerPlayerSubtitles.ENGLISH
            else -> VideoPlayerPlayerSubtitles.OFF
        }
    }

    private fun currentViewingMode(player: VideoPlayerImpl): VideoPlayerPlayerViewingMode = when (player.viewingMode) {
        VideoPlayerViewingMode.FULLSCREEN -> VideoPlayerPlayerViewingMode.FULLSCREEN
        VideoPlayerViewingMode.DEFAULT -> VideoPlayerPlayerViewingMode.DEFAULT
    }

    /**
     * Content without a production is reported with an empty id.
     */
    private fun getContentId(playable: AmaliaVideoPlayable): String = playable.production?.id ?: ""

    /**
     * The enum mappings below have no else branch, so any new source value must be mapped here.
     */
    private fun getPlaybackMode(playable: AmaliaVideoPlayable): VideoPlayerPlayerPlaybackMode =
        when (playable.trackingParameters.playerPlaybackMode) {
            AmaliaVideoPlayerPlaybackMode.DestinationOverlay -> VideoPlayerPlayerPlaybackMode.DESTINATION_OVERLAY
            AmaliaVideoPlayerPlaybackMode.NativeOverlay -> VideoPlayerPlayerPlaybackMode.NATIVE_OVERLAY
            AmaliaVideoPlayerPlaybackMode.NativeEmbedded -> VideoPlayerPlayerPlaybackMode.NATIVE_EMBED
        }

    private fun getSessionId(playable: AmaliaVideoPlayable): String = playable.trackingParameters.playerSessionId

    private fun getStartingMethod(playable: AmaliaVideoPlayable): VideoPlayerPlayerStartingMethod =
        when (playable.trackingParameters.startingMethod) {
            AmaliaVideoStartingMethod.AutoPlay -> VideoPlayerPlayerStartingMethod.AUTOPLAY
            AmaliaVideoStartingMethod.AutoPlayNext -> VideoPlayerPlayerStartingMethod.AUTOPLAYNEXT
            AmaliaVideoStartingMethod.ClickToPlay -> VideoPlayerPlayerStartingMethod.CLICKTOPLAY
        }

    /**
     * Creates a [VideoPlayerPlayerPropsModel] representing the properties of the provided video player.
     *
     * The returned properties include details such as branding status,
     * video duration, playback mode, subtitles, viewing mode, and other metadata.
     *
     * @param player The video player implementation from which the current properties are derived.
     * @param playable The playable whose metadata and tracking parameters are included.
     * @param contentStartTime The epoch time (milliseconds) when the content was started, used to calculate the live position.
     * @return A populated [VideoPlayerPlayerPropsModel] instance encapsulating the player's state and configuration.
     */
    fun create(
        player: VideoPlayerImpl,
        playable: AmaliaVideoPlayable,
        contentStartTime: Long?
    ) = VideoPlayerPlayerPropsModel(
        playerBrandedContent = playable.isBrandedContent,
        playerContentId = getContentId(playable),
        playerDuration = currentDuration(player),
        playerLivebroadcast = playable.isLive,
        playerPlaybackDevice = VideoPlayerPlayerPlaybackDevice.ANDROID,
        playerPlaybackMode = getPlaybackMode(playable),
        playerPlaybackSpeed = currentPlaybackSpeed(player),
        playerPosition = currentPosition(player, contentStartTime),
        playerResolution = currentResolution(player),
        playerSessionId = getSessionId(playable),
        playerStartingMethod = getStartingMethod(playable),
        playerSubtitles = currentSubtitles(player),
        playerViewingMode = currentViewingMode(player),
        playerVisible = true,
        scene = VideoPlayerScene.DEFAULT,
    )
}

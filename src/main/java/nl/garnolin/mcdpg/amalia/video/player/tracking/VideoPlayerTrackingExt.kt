/*
 * Converts a generated video player tracking event into the dispatcher's event for one playable,
 * taking the event origin from that playable's playback mode.
 */
package nl.garnolin.mcdpg.amalia.video.player.tracking

import nl.garnolin.mcdpg.amalia.analytics.player.video.VideoPlayerGeneratedCodeTrackingEvent
import nl.garnolin.mcdpg.amalia.tracking.data.AmaliaTrackingEventOrigin
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.MCDPGTrackingEvent
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerPlaybackMode

/**
 * With isInteraction at its default of false the event type is "Player", so callers must pass true
 * to record an "Interaction"; every param value is turned into its string form.
 */
internal fun VideoPlayerGeneratedCodeTrackingEvent.toTrackingEvent(playable: AmaliaVideoPlayable, isInteraction: Boolean = false): MCDPGTrackingEvent {
    return MCDPGTrackingEvent(
        name = this.name,
        type = if (isInteraction) "Interaction" else "Player",
        origin = when (playable.trackingParameters.playerPlaybackMode) {
            // The when is exhaustive over the three playback modes, so a new mode requires a new
            // origin mapping here.
            AmaliaVideoPlayerPlaybackMode.DestinationOverlay -> AmaliaTrackingEventOrigin.VideoDestination.value
            AmaliaVideoPlayerPlaybackMode.NativeOverlay -> AmaliaTrackingEventOrigin.VideoOverlay.value
            AmaliaVideoPlayerPlaybackMode.NativeEmbedded -> AmaliaTrackingEventOrigin.VideoPlayer.value
        },
        trackingParams = this.params.mapValues { it.value.toString() },
    )
}

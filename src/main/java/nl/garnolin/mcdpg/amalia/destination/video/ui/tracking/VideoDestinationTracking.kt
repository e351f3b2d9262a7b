package nl.garnolin.mcdpg.amalia.destination.video.ui.tracking

import nl.garnolin.mcdpg.amalia.analytics.destination.video.VideoDestinationGeneratedCodeTrackingEvent
import nl.garnolin.mcdpg.amalia.tracking.data.AmaliaTrackingEventOrigin
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.AmaliaTrackingDispatcher
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.MCDPGTrackingEvent

/**
 * Hands an event of the video destination's pages on as what the user does there.
 */
internal fun AmaliaTrackingDispatcher.dispatch(event: VideoDestinationGeneratedCodeTrackingEvent) = dispatch(
    MCDPGTrackingEvent(
        name = event.name,
        type = "Interaction",
        origin = AmaliaTrackingEventOrigin.VideoDestination.value,
        trackingParams = event.params.mapValues { it.value.toString() },
    ),
)

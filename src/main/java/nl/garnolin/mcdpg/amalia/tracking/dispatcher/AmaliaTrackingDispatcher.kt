package nl.garnolin.mcdpg.amalia.tracking.dispatcher

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * A tracking event of the SDK: its [name], [type] ("Interaction", "Page", "Player"), the part it
 * comes from and its parameters.
 */
data class MCDPGTrackingEvent(
    val name: String,
    val type: String,
    val origin: String,
    val trackingParams: Map<String, String>,
)

/**
 * Hands the SDK's tracking events to whoever sends them on (the app's trackers collect [events]).
 */
object AmaliaTrackingDispatcher {
    private val flow = MutableSharedFlow<MCDPGTrackingEvent>(extraBufferCapacity = 64, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    val events: SharedFlow<MCDPGTrackingEvent> = flow

    fun dispatch(event: MCDPGTrackingEvent) {
        flow.tryEmit(event)
    }
}

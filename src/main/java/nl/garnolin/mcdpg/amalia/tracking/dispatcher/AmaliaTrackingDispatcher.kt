package nl.garnolin.mcdpg.amalia.tracking.dispatcher

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Hands the SDK's tracking events on to the collectors of [events], in the order they are
 * dispatched. An event that no one collects is dropped.
 */
class AmaliaTrackingDispatcher {
    private val mutableEvents = MutableSharedFlow<MCDPGTrackingEvent>(extraBufferCapacity = 64)

    val events: SharedFlow<MCDPGTrackingEvent> = mutableEvents.asSharedFlow()

    fun dispatch(event: MCDPGTrackingEvent) {
        mutableEvents.tryEmit(event)
    }
}

package nl.garnolin.mcdpg.amalia.audio.queue

import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioPlayable

/**
 * The queue of the current audio player: its items in order.
 */
class AmaliaAudioQueueHolder(private val module: AmaliaAudioQueueModule) {
    var items: List<AmaliaAudioPlayable> = emptyList()
        private set

    /** Whether an item that ends is followed by the next one; the module's features are asked each time. */
    val autoPlayNext: Boolean get() = MCDPGAudioQueueFeature.AutoPlayNext in module.featuresProvider()

    fun set(items: List<AmaliaAudioPlayable>) {
        this.items = items
    }
}

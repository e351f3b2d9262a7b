/*
 * Options that the queue module's features provider can return; AutoPlayNext is the only one.
 */
package nl.garnolin.mcdpg.amalia.audio.queue

enum class MCDPGAudioQueueFeature {
    AutoPlayNext,
}

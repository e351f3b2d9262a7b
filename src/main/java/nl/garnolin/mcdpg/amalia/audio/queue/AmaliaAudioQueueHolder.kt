package nl.garnolin.mcdpg.amalia.audio.queue

/**
 * Holds the audio player's queue. The destinations receive it; the queue itself belongs to the
 * audio player.
 */
class AmaliaAudioQueueHolder

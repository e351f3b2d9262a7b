/*
 * Playback scenes, car or default, whose value fills the "scene" key.
 */
package nl.garnolin.mcdpg.amalia.analytics.player.audio

enum class AudioPlayerScene(val value: String) {
    CAR("car"),
    DEFAULT("default")
}

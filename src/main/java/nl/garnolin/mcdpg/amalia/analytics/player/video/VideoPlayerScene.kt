/*
 * Scene in which the player runs, sent by its value under the scene key.
 */
package nl.garnolin.mcdpg.amalia.analytics.player.video

public enum class VideoPlayerScene(public val `value`: String) {
    CAR("car"),
    DEFAULT("default"),
}

/*
 * Maps each content type to its tracked string; VIDEO matches the default params.
 */
package nl.garnolin.mcdpg.amalia.analytics.player.video

public enum class VideoPlayerPlayerContentType(public val value: String) {
    AUDIO("audio"),
    VIDEO("video"),
}

/*
 * Lists three playback modes, each paired with a string id.
 */
package nl.garnolin.mcdpg.amalia.video.player.model

public enum class AmaliaVideoPlayerPlaybackMode(public val id: String) {
    DestinationOverlay("destination-overlay"),
    NativeOverlay("native-overlay"),
    NativeEmbedded("native-embed");
}

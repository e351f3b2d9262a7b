/*
 * Models the user interactions a video player reports: two ways into fullscreen, and a click on a
 * clickout.
 */
package nl.garnolin.mcdpg.amalia.video.player.model

public sealed interface AmaliaVideoPlayerInteraction {
    public data object ClickToFullscreen : AmaliaVideoPlayerInteraction

    public data object RotateToFullscreen : AmaliaVideoPlayerInteraction

    public data class ClickoutClicked(val clickout: AmaliaVideoClickout) : AmaliaVideoPlayerInteraction
}

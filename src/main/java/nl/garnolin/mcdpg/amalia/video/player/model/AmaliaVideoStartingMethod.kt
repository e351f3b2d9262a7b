/*
 * Lists three ways playback can start, each paired with a lowercase string id.
 */
package nl.garnolin.mcdpg.amalia.video.player.model

public enum class AmaliaVideoStartingMethod(public val id: String) {
    AutoPlay("autoplay"),
    AutoPlayNext("autoplaynext"),
    ClickToPlay("clicktoplay");
}

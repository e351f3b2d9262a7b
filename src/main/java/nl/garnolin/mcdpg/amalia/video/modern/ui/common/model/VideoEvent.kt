/*
 * One-off events the frame's model emits, one case for each AmaliaVideoListener method.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui.common.model

import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerConfigState

/**
 * What a frame's model reports once, for its [AmaliaVideoListener].
 */
sealed interface VideoEvent {
    /**
     * Carries the playable built from the loaded production.
     */
    data class VideoLoaded(val playable: AmaliaVideoPlayable) : VideoEvent

    data object VideoCompleted : VideoEvent

    /**
     * Carries the player's new config state.
     */
    data class ConfigChanged(val config: AmaliaVideoPlayerConfigState) : VideoEvent
}

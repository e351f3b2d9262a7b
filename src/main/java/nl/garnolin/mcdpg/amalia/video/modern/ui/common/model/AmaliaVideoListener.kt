package nl.garnolin.mcdpg.amalia.video.modern.ui.common.model

import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayable
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerConfigState

/**
 * Told what happens to a frame's video; each method does nothing unless overridden.
 */
interface AmaliaVideoListener {
    fun onVideoLoaded(playable: AmaliaVideoPlayable) {}

    fun onVideoCompleted() {}

    fun onConfigChanged(config: AmaliaVideoPlayerConfigState) {}
}

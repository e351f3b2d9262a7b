package nl.garnolin.mcdpg.amalia.video.player.model

import nl.garnolin.mcdpg.amalia.player.modern.model.player.AmaliaProgressState

/**
 * The playback states that carry a progress: stopped, and buffering, playing or paused in an ad or
 * the content, or seeking in the content.
 */
sealed interface AmaliaVideoProgressState : AmaliaProgressState

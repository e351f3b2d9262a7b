/*
 * Models a video player's playback as a tree of states under three sealed branches, with extension
 * functions in the companion that build the next state from the current one. States that carry a
 * position also implement AmaliaVideoProgressState. Two private getters read progress and cues
 * from any state and fall back to AmaliaProgress.Unknown and an empty list. So a caller always
 * calls a to... function on the state the player is leaving.
 */
package nl.garnolin.mcdpg.amalia.video.player.model

import androidx.media3.common.text.Cue
import nl.garnolin.mcdpg.amalia.model.exception.AmaliaException
import nl.garnolin.mcdpg.amalia.player.common.exception.AmaliaImaException
import nl.garnolin.mcdpg.amalia.player.modern.model.player.AmaliaProgress
import nl.garnolin.mcdpg.amalia.player.modern.model.player.AmaliaProgressState

/**
 * Where a video player is: not playing ([Inactive]), in an [Ad] or in the [Content]. The
 * transitions in the companion keep the progress of the state they start from, and a content
 * state's subtitle cues unless new ones are given.
 */
interface AmaliaVideoPlayerPlaybackState {

    /**
     * Only Stopped carries a progress, so a transition made from Unstarted or Released starts at
     * AmaliaProgress.Unknown.
     */
    sealed interface Inactive : AmaliaVideoPlayerPlaybackState {
        data object Unstarted : Inactive

        data object Released : Inactive

        data class Stopped(override val progress: AmaliaProgress) : Inactive, AmaliaVideoProgressState
    }

    /**
     * Completed and Error carry no progress, so a transition made from them starts at
     * AmaliaProgress.Unknown.
     */
    sealed interface Ad : AmaliaVideoPlayerPlaybackState {
        data class Buffering(override val progress: AmaliaProgress) : Ad, AmaliaVideoProgressState

        data class Playing(override val progress: AmaliaProgress) : Ad, AmaliaVideoProgressState

        data class Paused(override val progress: AmaliaProgress) : Ad, AmaliaVideoProgressState

        data object Completed : Ad

        data class Error(val exception: AmaliaImaException) : Ad
    }

    /**
     * Only Buffering, Playing, Paused and Seeking hold subtitle cues; Completed and Error hold
     * neither cues nor progress.
     */
    sealed interface Content : AmaliaVideoPlayerPlaybackState {
        data class Buffering(
            override val progress: AmaliaProgress,
            val subtitleCues: List<Cue> = emptyList(),
        ) : Content, AmaliaVideoProgressState

        data class Playing(
            override val progress: AmaliaProgress,
            val subtitleCues: List<Cue> = emptyList(),
        ) : Content, AmaliaVideoProgressState

        data class Paused(
            override val progress: AmaliaProgress,
            val subtitleCues: List<Cue> = emptyList(),
        ) : Content, AmaliaVideoProgressState

        data class Seeking(
            override val progress: AmaliaProgress,
            val subtitleCues: List<Cue> = emptyList(),
        ) : Content, AmaliaVideoProgressState

        data object Completed : Content

        data class Error(val exception: AmaliaException) : Content
    }

    companion object {
        /**
         * Any state that is not an AmaliaProgressState, such as Released or Content.Completed,
         * reads as AmaliaProgress.Unknown.
         */
        private val AmaliaVideoPlayerPlaybackState.progress: AmaliaProgress
            get() = (this as? AmaliaProgressState)?.progress ?: AmaliaProgress.Unknown

        /**
         * The four cue-holding classes share no supertype with the field, so each needs its own
         * branch. A new content state with cues needs one here too, or its transitions drop the
         * cues.
         */
        private val AmaliaVideoPlayerPlaybackState.subtitleCues: List<Cue>
            get() = when (this) {
                is Content.Buffering -> subtitleCues
                is Content.Playing -> subtitleCues
                is Content.Paused -> subtitleCues
                is Content.Seeking -> subtitleCues
                else -> emptyList()
            }

        /**
         * Ad states hold no cues, so going from content to an ad drops them. A later
         * toContentPlaying() from an ad state then starts with no cues unless some are passed.
         */
        fun AmaliaVideoPlayerPlaybackState.toAdBuffering() = Ad.Buffering(progress)

        fun AmaliaVideoPlayerPlaybackState.toAdPaused() = Ad.Paused(progress)

        fun AmaliaVideoPlayerPlaybackState.toAdPlaying() = Ad.Playing(progress)

        /**
         * Null keeps the current cues, while an empty list clears them. For example, from Playing
         * with two cues, toContentBuffering() keeps both and toContentBuffering(emptyList()) shows
         * none.
         */
        fun AmaliaVideoPlayerPlaybackState.toContentBuffering(subtitleCues: List<Cue>? = null) =
            Content.Buffering(progress, subtitleCues ?: this.subtitleCues)

        fun AmaliaVideoPlayerPlaybackState.toContentPaused(subtitleCues: List<Cue>? = null) =
            Content.Paused(progress, subtitleCues ?: this.subtitleCues)

        fun AmaliaVideoPlayerPlaybackState.toContentPlaying(subtitleCues: List<Cue>? = null) =
            Content.Playing(progress, subtitleCues ?: this.subtitleCues)

        /**
         * A given progress replaces the current one, so a seek can show the target position at
         * once instead of the position it left.
         */
        fun AmaliaVideoPlayerPlaybackState.toContentSeeking(
            subtitleCues: List<Cue>? = null,
            progress: AmaliaProgress? = null,
        ) = Content.Seeking(progress ?: this.progress, subtitleCues ?: this.subtitleCues)

        /**
         * Stopped keeps the position but has no cues, so the subtitles are gone after a stop.
         */
        fun AmaliaVideoPlayerPlaybackState.toIdleStopped() = Inactive.Stopped(progress)
    }
}

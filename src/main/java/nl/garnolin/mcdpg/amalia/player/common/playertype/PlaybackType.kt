package nl.garnolin.mcdpg.amalia.player.common.playertype

/**
 * The kind of media that a player plays.
 */
sealed interface PlaybackType {
    sealed interface Audio : PlaybackType {
        /** An article read aloud. */
        data object Article : Audio

        /** A podcast episode. */
        data object Podcast : Audio
    }
}

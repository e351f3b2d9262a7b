package nl.garnolin.mcdpg.amalia.player.modern.model.player

/**
 * How far playback is: a position in a known duration (milliseconds), a live stream without an
 * end, or not known yet.
 */
sealed interface AmaliaProgress {
    data class Finite(
        val position: Long,
        val duration: Long,
        val bufferedFraction: Float,
    ) : AmaliaProgress

    data object Infinite : AmaliaProgress

    data object Unknown : AmaliaProgress
}

/**
 * A playback state that carries a [progress].
 */
interface AmaliaProgressState {
    val progress: AmaliaProgress
}

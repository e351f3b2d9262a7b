package nl.garnolin.mcdpg.amalia.player.modern.model.player

/**
 * A player's state: its playback state [S] and the media it holds.
 */
interface AmaliaPlayerState<S> {
    val playbackState: S
    val mediaId: String
}

package nl.garnolin.mcdpg.amalia.player.modern.core.statemachine

/**
 * The state machine of a player; it is no longer used once disposed.
 */
interface AmaliaPlayerStateMachine {
    fun dispose()
}

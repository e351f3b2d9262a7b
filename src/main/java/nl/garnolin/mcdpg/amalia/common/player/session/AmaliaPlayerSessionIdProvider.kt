package nl.garnolin.mcdpg.amalia.common.player.session

import java.util.UUID

/**
 * Holds no state, so each call to newSessionId stands alone.
 */
internal object AmaliaPlayerSessionIdProvider {

    /**
     * Create a new session id with the 'amalia-android-' prefix. A uuid string is added to make sure every
     * session id is unique.
     */
    fun newSessionId(): String = "amalia-android-${UUID.randomUUID()}"
}

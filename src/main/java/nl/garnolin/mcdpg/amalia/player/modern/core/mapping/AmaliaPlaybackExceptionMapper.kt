package nl.garnolin.mcdpg.amalia.player.modern.core.mapping

import androidx.media3.common.PlaybackException
import nl.garnolin.mcdpg.amalia.model.exception.AmaliaException
import nl.garnolin.mcdpg.amalia.player.common.playertype.PlaybackType

/**
 * Turns a player's failure into the SDK's exception; a playback failure keeps the player's error
 * code (PlaybackException.ERROR_CODE_*), any other failure has the unspecified code.
 */
class AmaliaPlaybackExceptionMapper {
    fun mapToAmaliaException(exception: Exception, type: PlaybackType): AmaliaException = AmaliaException(
        message = "${type.id} playback failed: ${exception.message}",
        cause = exception,
        errorCode = (exception as? PlaybackException)?.errorCode ?: PlaybackException.ERROR_CODE_UNSPECIFIED,
    )
}

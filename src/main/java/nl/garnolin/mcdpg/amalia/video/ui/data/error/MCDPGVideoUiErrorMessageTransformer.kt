package nl.garnolin.mcdpg.amalia.video.ui.data.error

import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.VideoAmaliaMediaSource

/**
 * The app's own text for a playback error of [source]; null keeps the SDK's text.
 */
interface MCDPGVideoUiErrorMessageTransformer {
    fun transform(exception: MCDPGVideoUiException, source: VideoAmaliaMediaSource): String?
}

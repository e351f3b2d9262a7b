/*
 * Adapts IMA ad callbacks to player state actions. Each ad event becomes AdStateChange and each ad
 * error becomes AdError, and both go unchanged to the single onStateAction callback.
 */
package nl.garnolin.mcdpg.amalia.video.player.core

import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerStateAction

/**
 * Turns the ads' events and errors into state actions.
 */
internal class VideoPlayerAdListener(
    private val onStateAction: (AmaliaVideoPlayerStateAction) -> Unit,
) : AdEvent.AdEventListener, AdErrorEvent.AdErrorListener {
    override fun onAdEvent(event: AdEvent) = onStateAction(AmaliaVideoPlayerStateAction.AdStateChange(event))

    override fun onAdError(event: AdErrorEvent) = onStateAction(AmaliaVideoPlayerStateAction.AdError(event))
}

/*
 * Builds the audio player's ad start and ad end events. The provider's defaults are applied first.
 * The event name is then written as a "name" parameter, and the player properties are merged in
 * last. The same string names the event and fills its "name" parameter.
 */
package nl.garnolin.mcdpg.amalia.analytics.player.audio

object AudioPlayerAdsFactory {
    fun createAdsPlayerAdEndedEvent(playerProps: AudioPlayerPlayerPropsModel): AudioPlayerGeneratedCodeTrackingEvent {
        val params = mutableMapOf<String, Any>()
        DefaultAudioPlayerProvider.applyParams(params)
        params["name"] = "player_ad_ended"
        // putAll runs last, so a key from toDict() replaces an earlier value with the same key,
        // including "name".
        params.putAll(playerProps.toDict())
        return AudioPlayerGeneratedCodeTrackingEvent(
            name = "player_ad_ended",
            params = params
        )
    }
    fun createAdsPlayerAdStartedEvent(playerProps: AudioPlayerPlayerPropsModel): AudioPlayerGeneratedCodeTrackingEvent {
        val params = mutableMapOf<String, Any>()
        DefaultAudioPlayerProvider.applyParams(params)
        params["name"] = "player_ad_started"
        params.putAll(playerProps.toDict())
        return AudioPlayerGeneratedCodeTrackingEvent(
            name = "player_ad_started",
            params = params
        )
    }
}

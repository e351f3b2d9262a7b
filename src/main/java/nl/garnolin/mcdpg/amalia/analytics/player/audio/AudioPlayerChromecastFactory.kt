/*
 * Builds the audio player events for a Chromecast session starting and ending. Each method applies
 * the provider's defaults to a new map, sets "name" to the event name and then merges the player
 * properties. Because that merge runs last, its keys override the earlier ones.
 */
package nl.garnolin.mcdpg.amalia.analytics.player.audio

object AudioPlayerChromecastFactory {
    fun createChromecastPlayerChromecastEndedEvent(playerProps: AudioPlayerPlayerPropsModel): AudioPlayerGeneratedCodeTrackingEvent {
        val params = mutableMapOf<String, Any>()
        DefaultAudioPlayerProvider.applyParams(params)
        params["name"] = "player_chromecast_ended"
        params.putAll(playerProps.toDict())
        return AudioPlayerGeneratedCodeTrackingEvent(
            name = "player_chromecast_ended",
            params = params
        )
    }
    fun createChromecastPlayerChromecastStartedEvent(playerProps: AudioPlayerPlayerPropsModel): AudioPlayerGeneratedCodeTrackingEvent {
        val params = mutableMapOf<String, Any>()
        DefaultAudioPlayerProvider.applyParams(params)
        params["name"] = "player_chromecast_started"
        params.putAll(playerProps.toDict())
        return AudioPlayerGeneratedCodeTrackingEvent(
            name = "player_chromecast_started",
            params = params
        )
    }
}

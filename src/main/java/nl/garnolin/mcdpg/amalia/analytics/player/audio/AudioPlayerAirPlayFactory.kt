/*
 * Builds the audio player events for an AirPlay session starting and ending. Both methods fill a
 * new map with the provider's defaults, then set "name" to the event name and merge the player
 * properties on top. The map is wrapped in an AudioPlayerGeneratedCodeTrackingEvent with that same
 * name.
 */
package nl.garnolin.mcdpg.amalia.analytics.player.audio

object AudioPlayerAirPlayFactory {
    fun createAirPlayAudioplayerAirplayEndedEvent(playerProps: AudioPlayerPlayerPropsModel): AudioPlayerGeneratedCodeTrackingEvent {
        val params = mutableMapOf<String, Any>()
        DefaultAudioPlayerProvider.applyParams(params)
        params["name"] = "audioplayer_airplay_ended"
        // Any "name" key returned by toDict() would replace the value written just above.
        params.putAll(playerProps.toDict())
        return AudioPlayerGeneratedCodeTrackingEvent(
            name = "audioplayer_airplay_ended",
            params = params
        )
    }
    fun createAirPlayAudioplayerAirplayStartedEvent(playerProps: AudioPlayerPlayerPropsModel): AudioPlayerGeneratedCodeTrackingEvent {
        val params = mutableMapOf<String, Any>()
        DefaultAudioPlayerProvider.applyParams(params)
        params["name"] = "audioplayer_airplay_started"
        params.putAll(playerProps.toDict())
        return AudioPlayerGeneratedCodeTrackingEvent(
            name = "audioplayer_airplay_started",
            params = params
        )
    }
}

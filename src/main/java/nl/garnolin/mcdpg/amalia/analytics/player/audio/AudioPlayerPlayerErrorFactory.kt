/*
 * Builds the single player_error event, adding the caller's error id alongside the provider
 * defaults, the name entry and the props.
 */
package nl.garnolin.mcdpg.amalia.analytics.player.audio

 object AudioPlayerPlayerErrorFactory {
    
    fun createPlayerErrorPlayerErrorEvent(playerErrorId: String, playerProps: AudioPlayerPlayerPropsModel) : AudioPlayerGeneratedCodeTrackingEvent {
        return AudioPlayerGeneratedCodeTrackingEvent("player_error", mutableMapOf<String, Any>().apply {
            DefaultAudioPlayerProvider.applyParams(parameters = this)
        
            put("name", "player_error")
        
            // Set before the props merge, so a player_error_id key in the dict would replace this
            // argument.
            put("player_error_id", playerErrorId)
        
            putAll(playerProps.toDict())
        })
    }
    
  }

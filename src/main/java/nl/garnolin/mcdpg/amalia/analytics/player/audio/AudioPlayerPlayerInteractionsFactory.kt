/*
 * Builds tracking events for user interactions with the player, such as description and fullscreen
 * clicks, mini-player actions and speed selection. Every method follows the same order: provider
 * defaults first, then fixed entries and any argument, then the props dict merged last, so the
 * props win any key clash. Two methods also take a contentId, and the fullscreen click also adds a
 * fixed content type. The object keeps no state, so every call is independent.
 */
package nl.garnolin.mcdpg.amalia.analytics.player.audio

 object AudioPlayerPlayerInteractionsFactory {
    
    /**
     * The chosen speed is not an argument; it must reach the event through the props dict.
     */
    fun createPlayerInteractionsPlayerAudioSpeedSelectedEvent(playerProps: AudioPlayerPlayerPropsModel) : AudioPlayerGeneratedCodeTrackingEvent {
        return AudioPlayerGeneratedCodeTrackingEvent("player_audio_speed_selected", mutableMapOf<String, Any>().apply {
            DefaultAudioPlayerProvider.applyParams(parameters = this)
        
            put("name", "player_audio_speed_selected")
        
            putAll(playerProps.toDict())
        })
    }
    
    /**
     * Unlike most methods here, this one takes a contentId, stored under content_id before the
     * props merge.
     */
    fun createPlayerInteractionsPlayerClickToDescriptionEvent(contentId: String, playerProps: AudioPlayerPlayerPropsModel) : AudioPlayerGeneratedCodeTrackingEvent {
        return AudioPlayerGeneratedCodeTrackingEvent("player_click_to_description", mutableMapOf<String, Any>().apply {
            DefaultAudioPlayerProvider.applyParams(parameters = this)
        
            put("name", "player_click_to_description")
        
            // A content_id key in the props dict would overwrite this value, because putAll comes
            // later.
            put("content_id", contentId)
        
            putAll(playerProps.toDict())
        })
    }
    
    fun createPlayerInteractionsPlayerClickToFullscreenEvent(playerProps: AudioPlayerPlayerPropsModel) : AudioPlayerGeneratedCodeTrackingEvent {
        return AudioPlayerGeneratedCodeTrackingEvent("player_click_to_fullscreen", mutableMapOf<String, Any>().apply {
            DefaultAudioPlayerProvider.applyParams(parameters = this)
        
            // This literal matches the value of AudioPlayerPlayerContentType.VIDEO but is typed in
            // directly, so changing the enum does not change it; a content_type key in the props
            // would still replace it.
            put("content_type", "video")
        
            put("name", "player_click_to_fullscreen")
        
            putAll(playerProps.toDict())
        })
    }
    
    /**
     * Same shape as the description click: content_id from the argument, then name, then the
     * props.
     */
    fun createPlayerInteractionsPlayerClickToPlayerEvent(contentId: String, playerProps: AudioPlayerPlayerPropsModel) : AudioPlayerGeneratedCodeTrackingEvent {
        return AudioPlayerGeneratedCodeTrackingEvent("player_click_to_player", mutableMapOf<String, Any>().apply {
            DefaultAudioPlayerProvider.applyParams(parameters = this)
        
            put("name", "player_click_to_player")
        
            put("content_id", contentId)
        
            putAll(playerProps.toDict())
        })
    }
    
    /**
     * The mini close and mini open-fullscreen events carry only the defaults, the name and the
     * props.
     */
    fun createPlayerInteractionsPlayerMiniCloseEvent(playerProps: AudioPlayerPlayerPropsModel) : AudioPlayerGeneratedCodeTrackingEvent {
        return AudioPlayerGeneratedCodeTrackingEvent("player_mini_close", mutableMapOf<String, Any>().apply {
            DefaultAudioPlayerProvider.applyParams(parameters = this)
        
            put("name", "player_mini_close")
        
            putAll(playerProps.toDict())
        })
    }
    
    fun createPlayerInteractionsPlayerMiniOpenFullscreenEvent(playerProps: AudioPlayerPlayerPropsModel) : AudioPlayerGeneratedCodeTrackingEvent {
        return AudioPlayerGeneratedCodeTrackingEvent("player_mini_open_fullscreen", mutableMapOf<String, Any>().apply {
            DefaultAudioPlayerProvider.applyParams(parameters = this)
        
            put("name", "player_mini_open_fullscreen")
        
            putAll(playerProps.toDict())
        })
    }
    
    /**
     * A view event with no extra argument, built the same way as the mini-player events.
     */
    fun createPlayerInteractionsPlayerViewShowDescriptionEvent(playerProps: AudioPlayerPlayerPropsModel) : AudioPlayerGeneratedCodeTrackingEvent {
        return AudioPlayerGeneratedCodeTrackingEvent("player_view_show_description", mutableMapOf<String, Any>().apply {
            DefaultAudioPlayerProvider.applyParams(parameters = this)
        
            put("name", "player_view_show_description")
        
            putAll(playerProps.toDict())
        })
    }
    
  }

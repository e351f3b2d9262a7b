/*
 * Builds one tracking event for each playback moment, from loading and starting through play,
 * pause, seek, skip, mute and stop. Each method makes a fresh mutable map and lets
 * DefaultAudioPlayerProvider.applyParams fill it. It then adds a name entry equal to the event
 * name and merges the caller's AudioPlayerPlayerPropsModel.toDict() last, wrapping the map in an
 * AudioPlayerGeneratedCodeTrackingEvent. The object keeps no state, so calls can come in any order
 * and each call returns a new event.
 */
package nl.garnolin.mcdpg.amalia.analytics.player.audio

 object AudioPlayerPlaybackFactory {
    
    /**
     * The event name string appears twice, as the event's first argument and as the map's name
     * entry, so renaming one without the other makes them disagree; the same holds in every method
     * below.
     */
    fun createPlaybackPlayerCanceledNextEvent(playerProps: AudioPlayerPlayerPropsModel) : AudioPlayerGeneratedCodeTrackingEvent {
        return AudioPlayerGeneratedCodeTrackingEvent("player_canceled_next", mutableMapOf<String, Any>().apply {
            // Runs first so that the explicit name entry and the props can replace any key the
            // provider writes into the same map.
            DefaultAudioPlayerProvider.applyParams(parameters = this)
        
            put("name", "player_canceled_next")
        
            // Because putAll runs last, a key in the props dict replaces an equal key set above;
            // for example, a name key in the dict would replace player_canceled_next.
            putAll(playerProps.toDict())
        })
    }
    
    /**
     * Same build as above with player_ended; the methods share no helper, so a change to the
     * common steps must be repeated in each one.
     */
    fun createPlaybackPlayerEndedEvent(playerProps: AudioPlayerPlayerPropsModel) : AudioPlayerGeneratedCodeTrackingEvent {
        return AudioPlayerGeneratedCodeTrackingEvent("player_ended", mutableMapOf<String, Any>().apply {
            DefaultAudioPlayerProvider.applyParams(parameters = this)
        
            put("name", "player_ended")
        
            putAll(playerProps.toDict())
        })
    }
    
    /**
     * Nothing here times or schedules the heartbeat, so how often it is sent depends entirely on
     * when the caller invokes this method.
     */
    fun createPlaybackPlayerHeartbeatEvent(playerProps: AudioPlayerPlayerPropsModel) : AudioPlayerGeneratedCodeTrackingEvent {
        return AudioPlayerGeneratedCodeTrackingEvent("player_heartbeat", mutableMapOf<String, Any>().apply {
            DefaultAudioPlayerProvider.applyParams(parameters = this)
        
            put("name", "player_heartbeat")
        
            putAll(playerProps.toDict())
        })
    }
    
    /**
     * Sends player_loaded even though the method name says FiredOnce; no flag is kept here, so
     * sending it only once is left to the caller.
     */
    fun createPlaybackPlayerLoadedFiredOnceEvent(playerProps: AudioPlayerPlayerPropsModel) : AudioPlayerGeneratedCodeTrackingEvent {
        return AudioPlayerGeneratedCodeTrackingEvent("player_loaded", mutableMapOf<String, Any>().apply {
            DefaultAudioPlayerProvider.applyParams(parameters = this)
        
            put("name", "player_loaded")
        
            putAll(playerProps.toDict())
        })
    }
    
    /**
     * Mute carries no volume value of its own, so any such detail has to come through the props
     * dict.
     */
    fun createPlaybackPlayerMuteEvent(playerProps: AudioPlayerPlayerPropsModel) : AudioPlayerGeneratedCodeTrackingEvent {
        return AudioPlayerGeneratedCodeTrackingEvent("player_mute", mutableMapOf<String, Any>().apply {
            DefaultAudioPlayerProvider.applyParams(parameters = this)
        
            put("name", "player_mute")
        
            putAll(playerProps.toDict())
        })
    }
    
    /**
     * Next and previous differ only in the name string; the props say what was skipped to.
     */
    fun createPlaybackPlayerNextEvent(playerProps: AudioPlayerPlayerPropsModel) : AudioPlayerGeneratedCodeTrackingEvent {
        return AudioPlayerGeneratedCodeTrackingEvent("player_next", mutableMapOf<String, Any>().apply {
            DefaultAudioPlayerProvider.applyParams(parameters = this)
        
            put("name", "player_next")
        
            putAll(playerProps.toDict())
        })
    }
    
    fun createPlaybackPlayerPauseEvent(playerProps: AudioPlayerPlayerPropsModel) : AudioPlayerGeneratedCodeTrackingEvent {
        return AudioPlayerGeneratedCodeTrackingEvent("player_pause", mutableMapOf<String, Any>().apply {
            DefaultAudioPlayerProvider.applyParams(parameters = this)
        
            put("name", "player_pause")
        
            putAll(playerProps.toDict())
        })
    }
    
    fun createPlaybackPlayerPlayEvent(playerProps: AudioPlayerPlayerPropsModel) : AudioPlayerGeneratedCodeTrackingEvent {
        return AudioPlayerGeneratedCodeTrackingEvent("player_play", mutableMapOf<String, Any>().apply {
            DefaultAudioPlayerProvider.applyParams(parameters = this)
        
            put("name", "player_play")
        
            putAll(playerProps.toDict())
        })
    }
    
    fun createPlaybackPlayerPreviousEvent(playerProps: AudioPlayerPlayerPropsModel) : AudioPlayerGeneratedCodeTrackingEvent {
        return AudioPlayerGeneratedCodeTrackingEvent("player_previous", mutableMapOf<String, Any>().apply {
            DefaultAudioPlayerProvider.applyParams(parameters = this)
        
            put("name", "player_previous")
        
            putAll(playerProps.toDict())
        })
    }
    
    /**
     * Resume is a separate name from player_play, so a backend sees the two as distinct events
     * even with identical props.
     */
    fun createPlaybackPlayerResumeEvent(playerProps: AudioPlayerPlayerPropsModel) : AudioPlayerGeneratedCodeTrackingEvent {
        return AudioPlayerGeneratedCodeTrackingEvent("player_resume", mutableMapOf<String, Any>().apply {
            DefaultAudioPlayerProvider.applyParams(parameters = this)
        
            put("name", "player_resume")
        
            putAll(playerProps.toDict())
        })
    }
    
    /**
     * The seek target is not an argument; any position must already be in the props.
     */
    fun createPlaybackPlayerSeekedEvent(playerProps: AudioPlayerPlayerPropsModel) : AudioPlayerGeneratedCodeTrackingEvent {
        return AudioPlayerGeneratedCodeTrackingEvent("player_seeked", mutableMapOf<String, Any>().apply {
            DefaultAudioPlayerProvider.applyParams(parameters = this)
        
            put("name", "player_seeked")
        
            putAll(playerProps.toDict())
        })
    }
    
    /**
     * Like the loaded event, the FiredOnce rule is not enforced by this stateless method.
     */
    fun createPlaybackPlayerStartedFiredOnceEvent(playerProps: AudioPlayerPlayerPropsModel) : AudioPlayerGeneratedCodeTrackingEvent {
        return AudioPlayerGeneratedCodeTrackingEvent("player_started", mutableMapOf<String, Any>().apply {
            DefaultAudioPlayerProvider.applyParams(parameters = this)
        
            put("name", "player_started")
        
            putAll(playerProps.toDict())
        })
    }
    
    fun createPlaybackPlayerStopEvent(playerProps: AudioPlayerPlayerPropsModel) : AudioPlayerGeneratedCodeTrackingEvent {
        return AudioPlayerGeneratedCodeTrackingEvent("player_stop", mutableMapOf<String, Any>().apply {
            DefaultAudioPlayerProvider.applyParams(parameters = this)
        
            put("name", "player_stop")
        
            putAll(playerProps.toDict())
        })
    }
    
    /**
     * The new subtitle choice is not passed separately and travels only inside the props dict.
     */
    fun createPlaybackPlayerSubtitlesChangedEvent(playerProps: AudioPlayerPlayerPropsModel) : AudioPlayerGeneratedCodeTrackingEvent {
        return AudioPlayerGeneratedCodeTrackingEvent("player_subtitles_changed", mutableMapOf<String, Any>().apply {
            DefaultAudioPlayerProvider.applyParams(parameters = this)
        
            put("name", "player_subtitles_changed")
        
            putAll(playerProps.toDict())
        })
    }
    
    /**
     * Mirrors the mute event with player_unmute; the props take precedence over the provider's
     * keys in the same way.
     */
    fun createPlaybackPlayerUnmuteEvent(playerProps: AudioPlayerPlayerPropsModel) : AudioPlayerGeneratedCodeTrackingEvent {
        return AudioPlayerGeneratedCodeTrackingEvent("player_unmute", mutableMapOf<String, Any>().apply {
            DefaultAudioPlayerProvider.applyParams(parameters = this)
        
            put("name", "player_unmute")
        
            putAll(playerProps.toDict())
        })
    }
    
  }

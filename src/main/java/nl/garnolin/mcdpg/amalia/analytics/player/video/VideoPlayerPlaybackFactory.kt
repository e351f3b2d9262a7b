/*
 * Builds every playback tracking event the same way: a new LinkedHashMap gets the default params,
 * then a "name" entry, then the player props, and is wrapped in a tracking event whose name
 * repeats that literal. Because later puts replace values on equal keys, props override name and
 * defaults. The factory holds no state, so each call returns an independent event, and the default
 * supplier runs once per call.
 */
package nl.garnolin.mcdpg.amalia.analytics.player.video

import java.util.LinkedHashMap

public object VideoPlayerPlaybackFactory {
    /**
     * Name and tracked name are both "player_canceled_next"; keep the two literals in step when
     * renaming.
     */
    public fun createPlaybackPlayerCanceledNextEvent(playerProps: VideoPlayerPlayerPropsModel): VideoPlayerGeneratedCodeTrackingEvent {
        val params =
            LinkedHashMap<String, Any>().apply {
                DefaultVideoPlayerProvider.applyParams(this)
                put("name", "player_canceled_next")
                putAll(playerProps.toDict())
            }
        return VideoPlayerGeneratedCodeTrackingEvent("player_canceled_next", params)
    }

    /**
     * Each call builds a separate map, so events returned by earlier calls are not affected by
     * later ones.
     */
    public fun createPlaybackPlayerEndedEvent(playerProps: VideoPlayerPlayerPropsModel): VideoPlayerGeneratedCodeTrackingEvent {
        val params =
            LinkedHashMap<String, Any>().apply {
                DefaultVideoPlayerProvider.applyParams(this)
                put("name", "player_ended")
                putAll(playerProps.toDict())
            }
        return VideoPlayerGeneratedCodeTrackingEvent("player_ended", params)
    }

    /**
     * With defaults built from playerVersion "2.1", params iterate as player_content_type=video,
     * player_version=2.1, yaml_version=0.0.3, name=player_heartbeat, then the prop keys.
     */
    public fun createPlaybackPlayerHeartbeatEvent(playerProps: VideoPlayerPlayerPropsModel): VideoPlayerGeneratedCodeTrackingEvent {
        val params =
            LinkedHashMap<String, Any>().apply {
                DefaultVideoPlayerProvider.applyParams(this)
                put("name", "player_heartbeat")
                putAll(playerProps.toDict())
            }
        return VideoPlayerGeneratedCodeTrackingEvent("player_heartbeat", params)
    }

    /**
     * Nothing here records prior calls; each call returns a new player_loaded event regardless of
     * how often it runs.
     */
    public fun createPlaybackPlayerLoadedFiredOnceEvent(playerProps: VideoPlayerPlayerPropsModel): VideoPlayerGeneratedCodeTrackingEvent {
        val params =
            LinkedHashMap<String, Any>().apply {
                DefaultVideoPlayerProvider.applyParams(this)
                put("name", "player_loaded")
                putAll(playerProps.toDict())
            }
        return VideoPlayerGeneratedCodeTrackingEvent("player_loaded", params)
    }

    /**
     * Shares the full build order with the other methods; only the literal name differs.
     */
    public fun createPlaybackPlayerMuteEvent(playerProps: VideoPlayerPlayerPropsModel): VideoPlayerGeneratedCodeTrackingEvent {
        val params =
            LinkedHashMap<String, Any>().apply {
                DefaultVideoPlayerProvider.applyParams(this)
                put("name", "player_mute")
                putAll(playerProps.toDict())
            }
        return VideoPlayerGeneratedCodeTrackingEvent("player_mute", params)
    }

    /**
     * If no default supplier is set, params holds just "name" and the player prop entries.
     */
    public fun createPlaybackPlayerNextEvent(playerProps: VideoPlayerPlayerPropsModel): VideoPlayerGeneratedCodeTrackingEvent {
        val params =
            LinkedHashMap<String, Any>().apply {
                DefaultVideoPlayerProvider.applyParams(this)
                put("name", "player_next")
                putAll(playerProps.toDict())
            }
        return VideoPlayerGeneratedCodeTrackingEvent("player_next", params)
    }

    /**
     * A prop entry keyed "name" would replace "player_pause" in params while the event's own name
     * stays "player_pause".
     */
    public fun createPlaybackPlayerPauseEvent(playerProps: VideoPlayerPlayerPropsModel): VideoPlayerGeneratedCodeTrackingEvent {
        val params =
            LinkedHashMap<String, Any>().apply {
                DefaultVideoPlayerProvider.applyParams(this)
                put("name", "player_pause")
                putAll(playerProps.toDict())
            }
        return VideoPlayerGeneratedCodeTrackingEvent("player_pause", params)
    }

    /**
     * The default supplier is invoked during this call, so any exception it throws propagates to
     * the caller before an event is returned.
     */
    public fun createPlaybackPlayerPlayEvent(playerProps: VideoPlayerPlayerPropsModel): VideoPlayerGeneratedCodeTrackingEvent {
        val params =
            LinkedHashMap<String, Any>().apply {
                DefaultVideoPlayerProvider.applyParams(this)
                put("name", "player_play")
                putAll(playerProps.toDict())
            }
        return VideoPlayerGeneratedCodeTrackingEvent("player_play", params)
    }

    /**
     * Defaults occupy the first iteration positions because they are inserted before anything
     * else.
     */
    public fun createPlaybackPlayerPreviousEvent(playerProps: VideoPlayerPlayerPropsModel): VideoPlayerGeneratedCodeTrackingEvent {
        val params =
            LinkedHashMap<String, Any>().apply {
                DefaultVideoPlayerProvider.applyParams(this)
                put("name", "player_previous")
                putAll(playerProps.toDict())
            }
        return VideoPlayerGeneratedCodeTrackingEvent("player_previous", params)
    }

    /**
     * Returns an event whose name equals params["name"] unless a player prop overrides that key.
     */
    public fun createPlaybackPlayerResumeEvent(playerProps: VideoPlayerPlayerPropsModel): VideoPlayerGeneratedCodeTrackingEvent {
        val params =
            LinkedHashMap<String, Any>().apply {
                DefaultVideoPlayerProvider.applyParams(this)
                put("name", "player_resume")
                putAll(playerProps.toDict())
            }
        return VideoPlayerGeneratedCodeTrackingEvent("player_resume", params)
    }

    /**
     * Same merge as the other methods; the event name passed to the constructor is the literal,
     * not read back from the map.
     */
    public fun createPlaybackPlayerSeekedEvent(playerProps: VideoPlayerPlayerPropsModel): VideoPlayerGeneratedCodeTrackingEvent {
        val params =
            LinkedHashMap<String, Any>().apply {
                DefaultVideoPlayerProvider.applyParams(this)
                put("name", "player_seeked")
                putAll(playerProps.toDict())
            }
        return VideoPlayerGeneratedCodeTrackingEvent("player_seeked", params)
    }

    /**
     * Like player_loaded, nothing here limits the event to one occurrence; each call yields a new
     * player_started event.
     */
    public fun createPlaybackPlayerStartedFiredOnceEvent(playerProps: VideoPlayerPlayerPropsModel): VideoPlayerGeneratedCodeTrackingEvent {
        val params =
            LinkedHashMap<String, Any>().apply {
                DefaultVideoPlayerProvider.applyParams(this)
                put("name", "player_started")
                putAll(playerProps.toDict())
            }
        return VideoPlayerGeneratedCodeTrackingEvent("player_started", params)
    }

    /**
     * Entries added by props after name keep insertion order after the defaults and name.
     */
    public fun createPlaybackPlayerStopEvent(playerProps: VideoPlayerPlayerPropsModel): VideoPlayerGeneratedCodeTrackingEvent {
        val params =
            LinkedHashMap<String, Any>().apply {
                DefaultVideoPlayerProvider.applyParams(this)
                put("name", "player_stop")
                putAll(playerProps.toDict())
            }
        return VideoPlayerGeneratedCodeTrackingEvent("player_stop", params)
    }

    /**
     * If the player props dictionary is empty, params holds only the defaults and name.
     */
    public fun createPlaybackPlayerSubtitlesChangedEvent(playerProps: VideoPlayerPlayerPropsModel): VideoPlayerGeneratedCodeTrackingEvent {
        val params =
            LinkedHashMap<String, Any>().apply {
                DefaultVideoPlayerProvider.applyParams(this)
                put("name", "player_subtitles_changed")
                putAll(playerProps.toDict())
            }
        return VideoPlayerGeneratedCodeTrackingEvent("player_subtitles_changed", params)
    }

    /**
     * Built exactly like the mute event, so the two differ only in their name value.
     */
    public fun createPlaybackPlayerUnmuteEvent(playerProps: VideoPlayerPlayerPropsModel): VideoPlayerGeneratedCodeTrackingEvent {
        val params =
            LinkedHashMap<String, Any>().apply {
                DefaultVideoPlayerProvider.applyParams(this)
                put("name", "player_unmute")
                putAll(playerProps.toDict())
            }
        return VideoPlayerGeneratedCodeTrackingEvent("player_unmute", params)
    }
}

/*
 * Builds the single "player_branded_content_15" event in the same order as the other audio
 * factories: provider defaults, then name, then player properties.
 */
package nl.garnolin.mcdpg.amalia.analytics.player.audio

object AudioPlayerBrandedContentFactory {
    fun createBrandedContentPlayerBrandedContent15Event(playerProps: AudioPlayerPlayerPropsModel): AudioPlayerGeneratedCodeTrackingEvent {
        val params = mutableMapOf<String, Any>()
        DefaultAudioPlayerProvider.applyParams(params)
        params["name"] = "player_branded_content_15"
        params.putAll(playerProps.toDict())
        return AudioPlayerGeneratedCodeTrackingEvent(
            name = "player_branded_content_15",
            params = params
        )
    }
}

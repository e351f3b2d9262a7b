package nl.garnolin.mcdpg.amalia.analytics.destination.audio

object DefaultAudioDestinationProvider {
    /**
     * Holds a source, not a value. It is called on every applyParams, so each event gets the
     * defaults current at that moment.
     */
    private var defaultAudioDestinationParams: (() -> DefaultAudioDestinationParams?)? = null

    // Merges the default params, if a source is set and yields any, into the given map
    fun applyParams(params: MutableMap<String, Any>) {
        defaultAudioDestinationParams?.let {
            it()?.let { defaults ->
                params.putAll(defaults.toDict())
            }
        }
    }

    fun getDefaultParams(): (() -> DefaultAudioDestinationParams?)? {
        return defaultAudioDestinationParams
    }

    /**
     * Replaces any earlier source. The non-null parameter means this setter cannot clear it.
     */
    fun setDefaultParams(source: () -> DefaultAudioDestinationParams?) {
        defaultAudioDestinationParams = source
    }
}

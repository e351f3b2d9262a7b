/*
 * Holds a process-wide, replaceable factory for the default parameters. applyParams calls the
 * factory on each use and merges its keys into the caller's map. Until setDefaultParams has run,
 * applyParams does nothing.
 */
package nl.garnolin.mcdpg.amalia.analytics.player.audio

object DefaultAudioPlayerProvider {
    private var defaultAudioPlayerParams: (() -> DefaultAudioPlayerParams)? = null

    fun applyParams(parameters: MutableMap<String, Any>) {
        // putAll overwrites any existing entries with the same keys in parameters.
        defaultAudioPlayerParams?.invoke()
            ?.toDict()
            ?.let { dict ->
                parameters.putAll(dict)
            }
    }

    fun getDefaultParams(): (() -> DefaultAudioPlayerParams)? = defaultAudioPlayerParams

    fun setDefaultParams(source: () -> DefaultAudioPlayerParams) {
        defaultAudioPlayerParams = source
    }
}

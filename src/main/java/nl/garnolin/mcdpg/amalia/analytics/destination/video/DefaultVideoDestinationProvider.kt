package nl.garnolin.mcdpg.amalia.analytics.destination.video

/**
 * This provider makes sure the default parameters for the video destination will be added on the lowest priority to all the generated events.
 *
 */
object DefaultVideoDestinationProvider {
    /**
     * Holds a function rather than a value, so the params are rebuilt on every applyParams call.
     * It stays null until setDefaultParams is called.
     */
    private var defaultVideoDestinationParams: (() -> DefaultVideoDestinationParams)? = null

    /**
     * Returns the function that provides the default parameters, or null when none is set.
     */
    fun getDefaultParams(): (() -> DefaultVideoDestinationParams)? = defaultVideoDestinationParams

    /**
     * Sets the function that provides the app component with default parameters.
     *
     */
    fun setDefaultParams(source: () -> DefaultVideoDestinationParams) {
        // Replaces any earlier source; the last call wins.
        defaultVideoDestinationParams = source
    }

    /**
     * This method applies the default parameter values for the video destination onto a mutable map. Existing values for the same parameters will be overwritten.
     *
     * @param params The map onto which the application has to be done.
     */
    fun applyParams(params: MutableMap<String, Any>) {
        // With no source set, nothing is added, and events then carry no player_version or
        // yaml_version.
        defaultVideoDestinationParams?.invoke()?.toDict()?.let { params.putAll(it) }
    }
}

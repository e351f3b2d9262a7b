/*
 * Keeps one replaceable supplier of default params and copies its dictionary into a given params
 * map.
 */
package nl.garnolin.mcdpg.amalia.analytics.player.video

public object DefaultVideoPlayerProvider {
    private var defaultVideoPlayerParams: (() -> DefaultVideoPlayerParams)? = null

    public fun getDefaultParams(): (() -> DefaultVideoPlayerParams)? = defaultVideoPlayerParams

    public fun setDefaultParams(source: () -> DefaultVideoPlayerParams) {
        defaultVideoPlayerParams = source
    }

    /**
     * Calls the supplier anew each time, so defaults reflect its current output; with no supplier
     * set, params stays untouched.
     */
    public fun applyParams(params: MutableMap<String, Any>) {
        defaultVideoPlayerParams
            ?.invoke()
            ?.let { defaults ->
                params.putAll(defaults.toDict())
            }
    }
}

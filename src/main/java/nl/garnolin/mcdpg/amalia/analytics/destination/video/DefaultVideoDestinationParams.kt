package nl.garnolin.mcdpg.amalia.analytics.destination.video

/**
 * Default video destination parameters that are used in every generated event at the 'default' parameter level (lowest priority).
 */
data class DefaultVideoDestinationParams(val playerVersion: String) {
    /**
     * The currently used yaml version in the app.
     */
    val yamlVersion: String = "0.0.1"

    /**
     * Converts this class to a map with the matching value for the video destination default value in the app.
     *
     * @return Returns a map with a string key and [Any] object as value.
     */
    fun toDict(): Map<String, Any> =
        buildMap {
            // These keys are the wire names. Event factories apply this map first, so an event key
            // with the same name replaces them.
            put("player_version", playerVersion)
            // yamlVersion is declared in the body, so it is identical for every instance and is
            // left out of equals, hashCode, copy and toString.
            put("yaml_version", yamlVersion)
        }
}

/*
 * Shared parameters the provider merges into event maps as player_version and yaml_version.
 */
package nl.garnolin.mcdpg.amalia.analytics.destination.audio

data class DefaultAudioDestinationParams(
    val playerVersion: String
) {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it.
     */
    val yamlVersion: String = "0.0.4"
    fun toDict(): MutableMap<String, Any> {
        val dict: MutableMap<String, Any> = mutableMapOf()
        dict["player_version"] = playerVersion
        dict["yaml_version"] = yamlVersion
        return dict
    }
}

/*
 * Common audio player parameters: the given player version plus two constants, flattened by toDict
 * into three keys.
 */
package nl.garnolin.mcdpg.amalia.analytics.player.audio

data class DefaultAudioPlayerParams(val playerVersion: String) {
    /**
     * These are body properties, so they are left out of equals, hashCode and copy.
     */
    val playerContentType: String = "audio"
    val yamlVersion: String = "0.0.3"

    fun toDict(): Map<String, Any> {
        return buildMap {
            this["player_content_type"] = playerContentType
            this["player_version"] = playerVersion
            this["yaml_version"] = yamlVersion
        }
    }
}

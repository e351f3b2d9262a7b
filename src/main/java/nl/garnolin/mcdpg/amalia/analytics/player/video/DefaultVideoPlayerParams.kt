package nl.garnolin.mcdpg.amalia.analytics.player.video

/**
 * Default parameters for video player analytics.
 *
 * @property playerVersion Version string of the video player component.
 */
public data class DefaultVideoPlayerParams(
    public val playerVersion: String,
) {
    /**
     * Type of player content. Default: "video".
     */
    public val playerContentType: String = "video"

    /**
     * YAML version. Default: "0.0.3".
     */
    public val yamlVersion: String = "0.0.3"

    /**
     * Converts the parameters to a dictionary.
     *
     * @return Params as a map of key-value pairs.
     */
    public fun toDict(): Map<String, Any> =
        mapOf(
            "player_content_type" to playerContentType,
            "player_version" to playerVersion,
            "yaml_version" to yamlVersion,
        )
}

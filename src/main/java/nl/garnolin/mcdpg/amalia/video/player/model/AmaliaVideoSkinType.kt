/*
 * Enumerates the two skin types, BRAND and ZIGGO, which carry no data.
 */
package nl.garnolin.mcdpg.amalia.video.player.model

public enum class AmaliaVideoSkinType {
    BRAND,
    ZIGGO,
}

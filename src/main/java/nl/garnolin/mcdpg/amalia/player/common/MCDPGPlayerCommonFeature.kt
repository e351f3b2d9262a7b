/*
 * Optional features chosen through AmaliaPlayerCommonModule's feature provider.
 */
package nl.garnolin.mcdpg.amalia.player.common

enum class MCDPGPlayerCommonFeature {
    HlsSubtitles,
    VideoQualitySwitch
}

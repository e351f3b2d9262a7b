package nl.garnolin.mcdpg.amalia.destination.video.ui.ads

import adtag.AdTagProperties

import nl.garnolin.mcdpg.amalia.destination.video.ui.AmaliaDestinationVideoUiModule

class VideoDestinationOverlayAdPropertiesProviderFactory(
    private val adTagProperties: AdTagProperties,
    private val module: AmaliaDestinationVideoUiModule
) {
    /**
     * The module's lambda is called again on every create, so each provider gets the tracking
     * properties current at that moment.
     */
    fun create(): VideoDestinationOverlayAdPropertiesProvider =
        VideoDestinationOverlayAdPropertiesProvider(adTagProperties, module.adPropertiesProvider())
}

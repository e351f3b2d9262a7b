/*
 * Optional video destination features, supplied as a set by the module's featureProvider.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui

enum class MCDPGVideoDestinationFeature {
    LIVE_SPORT,
    FAVOURITES,
    MODERN_PLAYER,
    PUSH_NOTIFICATIONS
}

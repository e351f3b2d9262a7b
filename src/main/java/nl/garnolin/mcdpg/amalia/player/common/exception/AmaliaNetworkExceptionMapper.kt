package nl.garnolin.mcdpg.amalia.player.common.exception

/**
 * Maps the players' network failures to the SDK's exceptions.
 */
class AmaliaNetworkExceptionMapper

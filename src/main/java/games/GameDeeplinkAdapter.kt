package games

import nl.garnolin.mcdpg.amalia.game.player.router.MCDPGGameLinkRouter

/**
 * Hands the links that the media SDK's games open to the app's [provider].
 */
class GameDeeplinkAdapter(private val provider: GameDeeplinkProvider) : MCDPGGameLinkRouter

package nl.garnolin.mcdpg.amalia.game.player.router

/**
 * The app's handler of the links that games open; the SDK asks nothing of it in this build.
 */
interface MCDPGGameLinkRouter

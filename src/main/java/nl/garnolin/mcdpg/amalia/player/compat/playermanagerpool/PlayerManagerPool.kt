package nl.garnolin.mcdpg.amalia.player.compat.playermanagerpool

/**
 * The players that the app's screens share.
 */
class PlayerManagerPool

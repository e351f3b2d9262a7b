package nl.garnolin.mcdpg.amalia.player.common

/**
 * How much media the players buffer; the default keeps the player's own sizes.
 */
class BufferSettings

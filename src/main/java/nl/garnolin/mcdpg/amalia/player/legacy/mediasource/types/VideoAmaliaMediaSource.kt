package nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types

/**
 * Where a legacy player's video comes from.
 */
interface VideoAmaliaMediaSource

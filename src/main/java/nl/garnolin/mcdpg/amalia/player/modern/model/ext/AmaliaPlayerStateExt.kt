/*
 * Shortcuts from a player state to its progress numbers. Each step narrows with a safe cast, so a
 * state or progress of another kind yields null instead of throwing.
 */
package nl.garnolin.mcdpg.amalia.player.modern.model.ext

import nl.garnolin.mcdpg.amalia.player.modern.model.player.AmaliaPlayerState
import nl.garnolin.mcdpg.amalia.player.modern.model.player.AmaliaProgress
import nl.garnolin.mcdpg.amalia.player.modern.model.player.AmaliaProgressState

/**
 * The progress of the playback state, null for a state without one.
 */
fun AmaliaPlayerState<*>.getProgressOrNull(): AmaliaProgress? = (playbackState as? AmaliaProgressState)?.progress

val AmaliaPlayerState<*>.finiteProgressOrNull: AmaliaProgress.Finite?
    get() = getProgressOrNull() as? AmaliaProgress.Finite

/**
 * Infinite and Unknown progress both give null here, as does a null receiver.
 */
val AmaliaProgress?.durationOrNull: Long?
    get() = (this as? AmaliaProgress.Finite)?.duration

val AmaliaProgress?.positionOrNull: Long?
    get() = (this as? AmaliaProgress.Finite)?.position

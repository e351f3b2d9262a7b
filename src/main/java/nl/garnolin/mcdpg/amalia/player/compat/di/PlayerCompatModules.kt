/*
 * Registers one PlayerManagerPool as a Koin single, so every caller that resolves it shares the
 * same pool.
 */
package nl.garnolin.mcdpg.amalia.player.compat.di

import nl.garnolin.mcdpg.amalia.player.compat.playermanagerpool.PlayerManagerPool
import org.koin.core.module.Module
import org.koin.dsl.module

private val poolModule = module {
    single { PlayerManagerPool() }
}

val playerCompatModules: List<Module> = listOf(poolModule)

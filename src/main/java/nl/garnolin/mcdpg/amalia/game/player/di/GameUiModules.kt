package nl.garnolin.mcdpg.amalia.game.player.di

import org.koin.core.module.Module

/**
 * The game player's screens resolve nothing through Koin yet.
 */
val gameUiModules: List<Module> = emptyList()

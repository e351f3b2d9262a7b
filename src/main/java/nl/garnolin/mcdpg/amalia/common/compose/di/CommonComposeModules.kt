package nl.garnolin.mcdpg.amalia.common.compose.di

import org.koin.core.module.Module

/**
 * The common Compose parts need no Koin definitions of their own.
 */
val commonComposeModules: List<Module> = emptyList()

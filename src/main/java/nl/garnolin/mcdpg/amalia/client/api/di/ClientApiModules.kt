/*
 * Declares Koin singletons that wrap a device-id provider and a player manager pool, both fetched
 * from the container, and exports them as clientApiModules.
 */
package nl.garnolin.mcdpg.amalia.client.api.di

import nl.garnolin.mcdpg.amalia.client.api.MCDPGAmaliaDeviceIdProvider
import nl.garnolin.mcdpg.amalia.client.api.MCDPGAmaliaVideoPlayerPool
import nl.garnolin.mcdpg.amalia.common.data.deviceid.AmaliaDeviceIdProvider
import nl.garnolin.mcdpg.amalia.player.compat.playermanagerpool.PlayerManagerPool
import org.koin.dsl.module

/**
 * DI modules
 */
private val clientModule =
    module {
        // This is built lazily on first lookup, and get fails unless some loaded module defines
        // AmaliaDeviceIdProvider.
        single {
            MCDPGAmaliaDeviceIdProvider(
                deviceIdProvider = get<AmaliaDeviceIdProvider>()
            )
        }

        single {
            MCDPGAmaliaVideoPlayerPool(
                playerManagerPool = get<PlayerManagerPool>()
            )
        }
    }

val clientApiModules =
    listOf(
        clientModule
    )

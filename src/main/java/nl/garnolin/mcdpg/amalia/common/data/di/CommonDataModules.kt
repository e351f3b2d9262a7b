/*
 * Lists the shared data's Koin modules. single keeps one AmaliaDeviceIdProvider per Koin
 * container, made on its first request.
 */
package nl.garnolin.mcdpg.amalia.common.data.di

import nl.garnolin.mcdpg.amalia.common.data.deviceid.AmaliaDeviceIdProvider
import org.koin.core.module.Module
import org.koin.dsl.module

private val deviceIdModule = module {
    single { AmaliaDeviceIdProvider() }
}

val commonDataModules: List<Module> = listOf(deviceIdModule)

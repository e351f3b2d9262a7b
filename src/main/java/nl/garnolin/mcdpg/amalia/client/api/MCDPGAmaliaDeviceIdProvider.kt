package nl.garnolin.mcdpg.amalia.client.api

import nl.garnolin.mcdpg.amalia.common.data.deviceid.AmaliaDeviceIdProvider

/**
 * The device id of the SDK, for the app.
 */
class MCDPGAmaliaDeviceIdProvider(private val deviceIdProvider: AmaliaDeviceIdProvider)

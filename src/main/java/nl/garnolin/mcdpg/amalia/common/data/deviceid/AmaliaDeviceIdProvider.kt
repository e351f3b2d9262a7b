package nl.garnolin.mcdpg.amalia.common.data.deviceid

/**
 * Provides the id under which the SDK knows this device.
 */
class AmaliaDeviceIdProvider

// Stand-in for the paywall ("temptation") SDK, which is not to be had: its configuration error.
package com.pellatix.temptationsdk.base

/** The SDK was started without a parameter it needs. */
class ConfigException(message: String) : Exception(message)

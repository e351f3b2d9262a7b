package sizeclass

import device.DeviceInfo

enum class SizeClass {
    SMALL,
    LARGE,
}

/**
 * A device whose screen is at least 600 dp wide in both directions (a tablet) is LARGE.
 */
fun sizeClassOf(deviceInfo: DeviceInfo): SizeClass =
    if (deviceInfo.smallestScreenWidthDp >= 600) SizeClass.LARGE else SizeClass.SMALL

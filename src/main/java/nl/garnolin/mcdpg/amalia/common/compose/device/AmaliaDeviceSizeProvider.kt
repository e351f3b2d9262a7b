package nl.garnolin.mcdpg.amalia.common.compose.device

import androidx.compose.runtime.Composable

/**
 * Provides the window's size class to [content], as [AmaliaDeviceInfoProvider] does.
 */
@Composable
fun AmaliaDeviceSizeProvider(content: @Composable () -> Unit) = AmaliaDeviceInfoProvider(content)

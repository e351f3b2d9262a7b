package nl.garnolin.mcdpg.amalia.common.compose.device

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalConfiguration

/**
 * What the SDK's screens know of the device: whether it is a tablet (smallest width 600 dp or more).
 */
data class AmaliaDeviceInfo(val isTablet: Boolean)

val LocalAmaliaDeviceInfo = staticCompositionLocalOf { AmaliaDeviceInfo(isTablet = false) }

@Composable
fun AmaliaDeviceInfoProvider(content: @Composable () -> Unit) {
    val info = AmaliaDeviceInfo(isTablet = LocalConfiguration.current.smallestScreenWidthDp >= 600)
    CompositionLocalProvider(LocalAmaliaDeviceInfo provides info, content = content)
}

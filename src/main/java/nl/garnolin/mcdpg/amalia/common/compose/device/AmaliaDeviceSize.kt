package nl.garnolin.mcdpg.amalia.common.compose.device

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalConfiguration

/**
 * The window's size class, by its width.
 */
enum class AmaliaDeviceSize { Small, Medium, Large, ExtraLarge }

object AmaliaDeviceSizeCalculator {
    /**
     * Below 600dp Small, below 840dp Medium, below 1200dp Large, else ExtraLarge.
     */
    fun compute(configuration: Configuration): AmaliaDeviceSize = when {
        configuration.screenWidthDp < 600 -> AmaliaDeviceSize.Small
        configuration.screenWidthDp < 840 -> AmaliaDeviceSize.Medium
        configuration.screenWidthDp < 1200 -> AmaliaDeviceSize.Large
        else -> AmaliaDeviceSize.ExtraLarge
    }
}

val LocalAmaliaDeviceSize = staticCompositionLocalOf { AmaliaDeviceSize.Small }

/**
 * Provides the window's size class to [content].
 */
@Composable
fun AmaliaDeviceInfoProvider(content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalAmaliaDeviceSize provides AmaliaDeviceSizeCalculator.compute(LocalConfiguration.current), content = content)
}

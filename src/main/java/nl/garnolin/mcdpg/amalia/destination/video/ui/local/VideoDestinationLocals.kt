/*
 * Holds the composition locals that the video destination's screens read, and the providers that
 * set them. Each local has a default except the icons, whose default throws, so any screen that
 * draws tiles must sit under VideoDestinationIconsProvider. Because they are static locals, a new
 * value recomposes all content below its provider.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.local

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import nl.garnolin.mcdpg.amalia.common.compose.device.AmaliaDeviceSize
import nl.garnolin.mcdpg.amalia.common.compose.device.LocalAmaliaDeviceSize
import nl.garnolin.mcdpg.amalia.destination.video.ui.MCDPGVideoDestinationFeature
import nl.garnolin.mcdpg.amalia.destination.video.ui.MCDPGVideoDestinationIcons
import nl.garnolin.mcdpg.amalia.destination.video.ui.MCDPGVideoDestinationType

/**
 * The default when no column provider is above, the same as a small device.
 */
val LocalVideoDestinationColumnCount = staticCompositionLocalOf { 2 }
val LocalVideoDestinationFeatures = staticCompositionLocalOf { emptySet<MCDPGVideoDestinationFeature>() }
val LocalVideoDestinationType = staticCompositionLocalOf { MCDPGVideoDestinationType.VIDEOS }
val LocalVideoDestinationIcons = staticCompositionLocalOf<MCDPGVideoDestinationIcons> { error("No video destination icons provided") }

/**
 * The columns of the wall's tiles by the window's size: 2 on a phone up to 6 on the largest.
 */
@Composable
fun VideoDestinationColumnCountProvider(content: @Composable () -> Unit) {
    // Read from the device-size local, so a change of size recomposes the content with the new
    // count.
    val columns = when (LocalAmaliaDeviceSize.current) {
        AmaliaDeviceSize.Small -> 2
        AmaliaDeviceSize.Medium -> 3
        AmaliaDeviceSize.Large -> 4
        AmaliaDeviceSize.ExtraLarge -> 6
    }
    CompositionLocalProvider(LocalVideoDestinationColumnCount provides columns, content = content)
}

@Composable
fun VideoDestinationFeatureProvider(featureProvider: () -> Set<MCDPGVideoDestinationFeature>, content: @Composable () -> Unit) {
    // featureProvider is called on each composition of this provider, so a changed set takes
    // effect at the next recomposition.
    CompositionLocalProvider(LocalVideoDestinationFeatures provides featureProvider(), content = content)
}

@Composable
fun VideoDestinationTypeProvider(videoDestinationMountpoint: MCDPGVideoDestinationType, content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalVideoDestinationType provides videoDestinationMountpoint, content = content)
}

@Composable
fun VideoDestinationIconsProvider(icons: MCDPGVideoDestinationIcons, content: @Composable () -> Unit) {
    // Required above any tile grid, since the icons local throws without it.
    CompositionLocalProvider(LocalVideoDestinationIcons provides icons, content = content)
}

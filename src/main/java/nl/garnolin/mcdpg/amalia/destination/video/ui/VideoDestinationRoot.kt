/*
 * Builds the entry composable of the video destination. Dependencies not passed in are taken from
 * the Koin context. The destination's navigation host is wrapped in nested composition-local
 * providers, so every screen below can read locale, strings, spacing, device size and info, column
 * count, features, destination type, icons and theme. Each provider can read the values set by the
 * providers around it, so moving a provider outward hides the outer values from it. The snackbar
 * host shows messages posted to the host state read from the caller's composition.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.Flow
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.common.compose.device.AmaliaDeviceInfoProvider
import nl.garnolin.mcdpg.amalia.common.compose.device.AmaliaDeviceSizeProvider
import nl.garnolin.mcdpg.amalia.common.compose.locale.LocalLocaleProvider
import nl.garnolin.mcdpg.amalia.common.compose.snackbar.LocalAmaliaSnackbarHostState
import nl.garnolin.mcdpg.amalia.common.compose.strings.LocalStringProvider
import nl.garnolin.mcdpg.amalia.destination.common.ui.AmaliaDestinationCommonUiModule
import nl.garnolin.mcdpg.amalia.destination.common.ui.platformspacing.LocalDestinationSpacing
import nl.garnolin.mcdpg.amalia.destination.common.ui.platformspacing.amaliaPlatformSpacing
import nl.garnolin.mcdpg.amalia.destination.common.ui.platformspacing.observeSpacingProvider
import nl.garnolin.mcdpg.amalia.destination.video.ui.local.VideoDestinationColumnCountProvider
import nl.garnolin.mcdpg.amalia.destination.video.ui.local.VideoDestinationFeatureProvider
import nl.garnolin.mcdpg.amalia.destination.video.ui.local.VideoDestinationIconsProvider
import nl.garnolin.mcdpg.amalia.destination.video.ui.local.VideoDestinationTypeProvider
import nl.garnolin.mcdpg.amalia.destination.video.ui.navigation.MCDPGVideoDestinationRoute
import nl.garnolin.mcdpg.amalia.destination.video.ui.navigation.VideoDestinationNavHost
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import nl.garnolin.mcdpg.amalia.theme.compose.AmaliaThemeMode
import nl.garnolin.mcdpg.amalia.theme.compose.AmaliaThemeProvider

/**
 * Entrypoint for the MCDPG Video destination.
 * Modules, settings and strings that are not passed in are resolved from the Amalia Koin context.
 *
 * @param route The video route within the 'video' destination to navigate towards.
 * @param onFinish Callback passed on to the video destination navigation host.
 */
@Composable
fun VideoDestinationRoot(
    reselect: Flow<Unit>,
    route: MCDPGVideoDestinationRoute,
    onFinish: () -> Unit,
    commonModule: AmaliaDestinationCommonUiModule = AmaliaKoinContext.instance.requireKoin("Inject koin instances").get(),
    destinationModule: AmaliaDestinationVideoUiModule = AmaliaKoinContext.instance.requireKoin("Inject koin instances").get(),
    sdkSettings: AmaliaSdkSettings = AmaliaKoinContext.instance.requireKoin("Inject koin instances").get(),
    stringProvider: StringProvider = AmaliaKoinContext.instance.requireKoin("Inject koin instances").get(),
) {
    // Read values from compositionLocals outside the root, which provides them
    val snackBarHostState = LocalAmaliaSnackbarHostState.current
    val spacingProvider = commonModule.spacingProvider
    // The result is the value that LocalDestinationSpacing gives to every descendant in the block
    // below.
    val localSpacingProvider = observeSpacingProvider(spacingProvider)
    // These three values are set outermost, so the device, video and theme providers nested inside
    // can all read locale, strings and spacing.
    CompositionLocalProvider(
        // Common library providers
        LocalLocaleProvider provides sdkSettings.formatLocale,
        LocalStringProvider provides stringProvider,
        LocalDestinationSpacing provides localSpacingProvider,
    ) {
        // The video-specific providers are nested inside both device providers, so they and all
        // screens can read device size and info.
        AmaliaDeviceSizeProvider {
            AmaliaDeviceInfoProvider {
                VideoDestinationColumnCountProvider {
                    // Features, mountpoint and icons all come from destinationModule, so passing a
                    // different module changes them for every screen at once.
                    VideoDestinationFeatureProvider(featureProvider = destinationModule.featureProvider) {
                        VideoDestinationTypeProvider(videoDestinationMountpoint = destinationModule.mountpoint) {
                            VideoDestinationIconsProvider(icons = destinationModule.icons) {
                                // The theme mode is fixed to DARK here rather than taken from a
                                // parameter or a setting.
                                AmaliaThemeProvider(AmaliaThemeMode.DARK) {
                                    // The Box fills the available space. Marking it a traversal
                                    // group makes accessibility services visit its children, the
                                    // nav host and the snackbar host, as one unit.
                                    Box(
                                        modifier = Modifier
                                            .fillMaxSize()
                                            .semantics { isTraversalGroup = true },
                                    ) {
                                        // The nav host is placed before the snackbar host, and a
                                        // Box draws later children on top, so snackbars appear
                                        // over the content.
                                        VideoDestinationNavHost(route, reselect, onFinish)

                                        // Modifiers apply in order: bottom-centre alignment, a
                                        // 10dp inset, platform spacing, then navigation-bar insets
                                        // so snackbars clear the system bar. Each snackbarData is
                                        // shown as a plain Material3 Snackbar.
                                        SnackbarHost(
                                            hostState = snackBarHostState,
                                            modifier = Modifier
                                                .align(Alignment.BottomCenter)
                                                .padding(10.dp)
                                                .amaliaPlatformSpacing()
                                                .navigationBarsPadding(),
                                            snackbar = { snackbarData -> Snackbar(snackbarData) },
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

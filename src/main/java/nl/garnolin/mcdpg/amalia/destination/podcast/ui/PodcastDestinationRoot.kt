/*
 * Builds the root of the podcast destination screen. It turns the podcast UI module's fonts and
 * colors, the theme module's premium icon and the common module's spacing into theme inputs. It
 * then nests device-info, feature and theme providers around a full-size box that holds the router
 * and a snackbar host. Any dependency the caller does not pass is fetched from the Koin container
 * through AmaliaKoinContext when the function is called.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.Flow
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.audio.playback.intent.MCDPGAudioIntentFactory
import nl.garnolin.mcdpg.amalia.audio.queue.AmaliaAudioQueueHolder
import nl.garnolin.mcdpg.amalia.common.compose.device.AmaliaDeviceInfoProvider
import nl.garnolin.mcdpg.amalia.common.compose.settings.toComposeColor
import nl.garnolin.mcdpg.amalia.common.compose.settings.toFontFamily
import nl.garnolin.mcdpg.amalia.common.compose.snackbar.LocalAmaliaSnackbarHostState
import nl.garnolin.mcdpg.amalia.destination.common.ui.AmaliaDestinationCommonUiModule
import nl.garnolin.mcdpg.amalia.destination.common.ui.platformspacing.amaliaPlatformSpacing
import nl.garnolin.mcdpg.amalia.destination.common.ui.platformspacing.observeSpacingProvider
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.local.PodcastDestinationFeatureProvider
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.navigation.MCDPGPodcastDestinationRoute
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.navigation.PodcastDestinationRouter
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.MCDPGPodcastDestinationThemeType
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.Theme
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.ThemeProvider
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.getSystemThemeType
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.premiumlabel.PremiumLabelStyleProvider
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.tracking.PodcastDestinationTrackingPropertiesProvider
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.sdk.AmaliaSdkSettings
import nl.garnolin.mcdpg.amalia.theme.AmaliaThemeModule

/**
 * Root podcast-destination composable that applies the destination theme
 * and hosts the destination router together with a snackbar host.
 *
 * @param reselect Reselection events passed on to the router.
 * @param route Initial podcast-destination route.
 * @param themeType Defaults to system theme.
 * @param onFinish Passed on to the router.
 * @param sdkSettings Amalia SDK settings.
 * @param module Amalia podcast-destination module.
 * @param themeModule Amalia theme module.
 * @param commonDestinationModule Amalia common destination module.
 * @param audioQueue Audio queue holder.
 * @param audioIntentFactory Audio intent factory.
 * @param trackingPropertiesProvider Podcast tracking properties provider.
 */

@Composable
@Suppress("LongParameterList")
public fun PodcastDestinationRoot(
    reselect: Flow<Unit>,
    route: MCDPGPodcastDestinationRoute,
    themeType: MCDPGPodcastDestinationThemeType? = null,
    onFinish: () -> Unit,
    sdkSettings: AmaliaSdkSettings = AmaliaKoinContext.instance.requireKoin("Inject koin instances").get(),
    module: AmaliaDestinationPodcastUiModule = AmaliaKoinContext.instance.requireKoin("Inject koin instances").get(),
    themeModule: AmaliaThemeModule = AmaliaKoinContext.instance.requireKoin("Inject koin instances").get(),
    commonDestinationModule: AmaliaDestinationCommonUiModule = AmaliaKoinContext.instance.requireKoin("Inject koin instances").get(),
    audioQueue: AmaliaAudioQueueHolder = AmaliaKoinContext.instance.requireKoin("Inject koin instances").get(),
    audioIntentFactory: MCDPGAudioIntentFactory = AmaliaKoinContext.instance.requireKoin("Inject koin instances").get(),
    trackingPropertiesProvider: PodcastDestinationTrackingPropertiesProvider = AmaliaKoinContext.instance.requireKoin("Inject koin instances").get(),
) {
    // Fonts are optional: a module without a title or body font passes null for it into
    // ThemeProvider.createThemeData.
    val titleFont = module.titleFont?.toFontFamily()
    val bodyFont = module.bodyFont?.toFontFamily()
    // Both colors are converted without a null check, so the module must always supply them.
    val primary = module.primaryColor.toComposeColor()
    val secondary = module.secondaryColor.toComposeColor()
    // An explicit themeType always wins. Only a null argument falls back to getSystemThemeType,
    // which lets callers force a theme whatever the system setting is.
    val theme = themeType ?: getSystemThemeType()
    // Argument order is theme, title font, body font, primary, secondary; swapping either pair of
    // same-typed values would still compile.
    val themeData = ThemeProvider.createThemeData(theme, titleFont, bodyFont, primary, secondary)
    // The host state is read at this scope, outside the providers below. It therefore comes from
    // the caller's composition, so snackbars must be posted to that same provided state to appear
    // here.
    val snackbarHostState = LocalAmaliaSnackbarHostState.current

    // The premium label style derives solely from the theme module's premium icon, not from the
    // destination colors or fonts.
    val premiumLabelStyle = PremiumLabelStyleProvider.create(themeModule.theme.icons.premium)
    // StringProvider has no parameter, so it is always taken from the Koin container and cannot be
    // overridden by callers or tests.
    val stringProvider = AmaliaKoinContext.instance.requireKoin("Inject koin instances").get<StringProvider>()
    // The spacing from the common destination module is handed to Theme together with the SDK's
    // format locale.
    val destinationSpacing = observeSpacingProvider(commonDestinationModule.spacingProvider)

    // Nesting order puts device info outermost, then the feature provider, then Theme, so the
    // router and snackbar host see all three.
    AmaliaDeviceInfoProvider {
        PodcastDestinationFeatureProvider {
            Theme(themeData, premiumLabelStyle, stringProvider, destinationSpacing, sdkSettings.formatLocale) {
                // The box is a traversal group so accessibility services order the router's and
                // snackbar's nodes within it. TopStart applies to the router; the snackbar host
                // overrides it with its own alignment.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .semantics { isTraversalGroup = true },
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Arguments are positional and must match the router's parameter order. Only
                    // the route's backstack is used, and the last lambda calls the module
                    // navigator's openMyList only when the router invokes it.
                    PodcastDestinationRouter(
                        audioQueue,
                        audioIntentFactory,
                        trackingPropertiesProvider,
                        route.backstack,
                        reselect,
                        onFinish,
                        { module.navigator.openMyList() },
                    )

                    // Declared after the router, the snackbar host is drawn above it, at the
                    // bottom; padding combines 10 dp, platform spacing and the navigation bar
                    // inset, plus 10 dp top per snackbar.
                    SnackbarHost(
                        hostState = snackbarHostState,
                        modifier = Modifier.align(Alignment.BottomCenter).padding(10.dp).amaliaPlatformSpacing().navigationBarsPadding(),
                        snackbar = { snackbarData ->
                            Snackbar(modifier = Modifier.padding(top = 10.dp), snackbarData = snackbarData)
                        },
                    )
                }
            }
        }
    }
}

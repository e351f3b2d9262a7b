/*
 * Hosts the video destination's pages on an animated back stack seeded from the route. Pages call
 * open, which sends a video link to the video overlay and pushes any other link as a Page, and
 * onBack, which pops or finishes. Reselects are collected for as long as the host is composed: on
 * Home they reach the wall through a shared flow with one buffered slot, and elsewhere they return
 * the stack to Home.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import dev.olshevski.navigation.reimagined.AnimatedNavHost
import dev.olshevski.navigation.reimagined.NavBackHandler
import dev.olshevski.navigation.reimagined.navigate
import dev.olshevski.navigation.reimagined.pop
import dev.olshevski.navigation.reimagined.popUpTo
import dev.olshevski.navigation.reimagined.rememberNavController
import dev.olshevski.navigation.reimagined.replaceAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import nl.garnolin.mcdpg.amalia.common.compose.navigation.AmaliaNavTransitionSpec
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoNavLink
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoNavLink.Type
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoPageConfig
import nl.garnolin.mcdpg.amalia.destination.video.ui.AmaliaDestinationVideoUiModule
import nl.garnolin.mcdpg.amalia.destination.video.ui.feature.show.VideoShowPage
import nl.garnolin.mcdpg.amalia.destination.video.ui.feature.wall.VideoWallPage
import nl.garnolin.mcdpg.amalia.destination.video.ui.navigation.MCDPGVideoDestinationNavigationDestination.Home
import nl.garnolin.mcdpg.amalia.destination.video.ui.navigation.MCDPGVideoDestinationNavigationDestination.Page
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.video.overlay.ui.MCDPGVideoOverlayLauncher

/**
 * The pages of the video destination, starting with [route]'s. A link opens its page above the
 * shown one, a video opens in the video overlay. Back pops a page, or calls [onFinish] on the
 * last one. [reselect] scrolls the featured wall to its top, or returns to it from another page.
 */
@Composable
fun VideoDestinationNavHost(
    route: MCDPGVideoDestinationRoute,
    reselect: Flow<Unit>,
    onFinish: () -> Unit,
    module: AmaliaDestinationVideoUiModule = AmaliaKoinContext.instance.requireKoin("Inject koin instances").get(),
    pageConfig: AmaliaVideoPageConfig = AmaliaKoinContext.instance.requireKoin("Inject koin instances").get(),
) {
    // Remembered by the composable, so route.backstack only seeds the stack when the controller is
    // first created.
    val navController = rememberNavController(route.backstack)
    val context = LocalContext.current
    // One buffered slot, so emitting a scroll request does not wait for the wall to collect it.
    val scrollToTop = remember { MutableSharedFlow<Unit>(extraBufferCapacity = 1) }

    LaunchedEffect(Unit) {
        reselect.collect {
            // Example: [Home, Page(show), Page(playlist)] pops back to [Home]. A stack without
            // Home, where popUpTo returns false, is replaced by a new [Home].
            when (navController.backstack.entries.lastOrNull()?.destination) {
                Home -> scrollToTop.emit(Unit)
                else -> if (!navController.popUpTo { it == Home }) navController.replaceAll(Home)
            }
        }
    }

    NavBackHandler(navController)

    // For the pages' back buttons: pops when another entry lies below, otherwise leaves the
    // destination through onFinish.
    fun onBack() {
        if (navController.backstack.entries.size > 1) navController.pop() else onFinish()
    }

    // Video links open the overlay with the module's ad properties and leave the stack unchanged;
    // every other link is pushed as a Page.
    fun open(link: AmaliaVideoNavLink) {
        when (link.type) {
            Type.VIDEO -> MCDPGVideoOverlayLauncher.launch(context, link.id, module.adPropertiesProvider(), null)
            else -> navController.navigate(Page(link))
        }
    }

    // Link types other than SHOW and PODCAST, such as SHOWS, PLAYLIST, SEGMENT and KEYWORD, render
    // as a wall page of their link with a back action.
    AnimatedNavHost(controller = navController, transitionSpec = AmaliaNavTransitionSpec.get()) { destination ->
        when (destination) {
            // Only Home's wall gets scrollToTop, and it has no back action.
            Home -> VideoWallPage(AmaliaVideoNavLink.featured, pageConfig, scrollToTop, null, ::open)
            is Page -> when (destination.link.type) {
                Type.SHOW -> VideoShowPage(
                    showId = destination.link.id,
                    pageConfig = pageConfig,
                    onBack = ::onBack,
                    onLinkClick = ::open,
                    onFavouriteShowClick = { open(AmaliaVideoNavLink(Type.SHOW, it.id)) },
                )
                // With no externalRouter, the safe call composes nothing for this entry.
                Type.PODCAST -> module.externalRouter?.PodcastDestination(destination.link.id, ::onBack)
                else -> VideoWallPage(destination.link, pageConfig, null, ::onBack, ::open)
            }
        }
    }
}

/*
 * Hosts the podcast section's screens on one navigation stack seeded from initialBackstack, and
 * draws a Home, Detail or Episode page for the entry on top. The local helper functions close over
 * the nav controller and the Android context. Page callbacks use them either to push or pop
 * destinations or to start activities for playback, sharing and links. A long-lived effect listens
 * for tab reselection and, through a shared flow, asks the home page to scroll to the top. Back
 * presses pop within the stack until one entry is left, then hand off to onFinish.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.navigation

import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import dev.olshevski.navigation.reimagined.AnimatedNavHost
import dev.olshevski.navigation.reimagined.NavBackHandler
import dev.olshevski.navigation.reimagined.navigate
import dev.olshevski.navigation.reimagined.pop
import dev.olshevski.navigation.reimagined.popUpTo
import dev.olshevski.navigation.reimagined.rememberNavController
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.audio.article.data.domain.model.MCDPGArticleAudioMetadata
import nl.garnolin.mcdpg.amalia.audio.playback.intent.MCDPGAudioIntentFactory
import nl.garnolin.mcdpg.amalia.audio.queue.AmaliaAudioQueueHolder
import nl.garnolin.mcdpg.amalia.common.compose.navigation.AmaliaNavTransitionSpec
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.detail.DetailPage
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.episode.PodcastEpisodePage
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.HomePage
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.share.ShareIntentProvider
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.share.ShareRequest
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.tracking.PodcastDestinationTrackingPropertiesProvider
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.MCDPGAudioPlayerPlaybackMode

@Composable
fun PodcastDestinationRouter(
    audioQueue: AmaliaAudioQueueHolder,
    audioIntentFactory: MCDPGAudioIntentFactory,
    trackingPropertiesProvider: PodcastDestinationTrackingPropertiesProvider,
    initialBackstack: List<MCDPGPodcastDestinationNavigationDestination>,
    reselect: Flow<Unit>,
    onFinish: () -> Unit,
    navigateToMyList: () -> Unit,
) {
    // Looked up from the global Koin context each time this body recomposes, because the lookup is
    // not wrapped in remember.
    val shareIntentProvider = AmaliaKoinContext.instance
        .requireKoin("Inject koin instances")
        .get<ShareIntentProvider>()
    // The controller is remembered, so initialBackstack only seeds the stack when the controller
    // is first created.
    val navController = rememberNavController<MCDPGPodcastDestinationNavigationDestination>(
        initialBackstack = initialBackstack,
    )
    // With one spare buffer slot and DROP_OLDEST, emit returns without suspending even while the
    // home page isn't collecting. Rapid reselects therefore collapse into the latest signal
    // instead of blocking the reselect collector below.
    val scrollToTop = remember {
        MutableSharedFlow<Unit>(
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )
    }
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    // Keyed on Unit, so onInit runs once and this collection lasts as long as the router stays in
    // composition.
    LaunchedEffect(Unit) {
        trackingPropertiesProvider.onInit()
        // Reselecting the tab scrolls the home page to the top, or returns to the home page from elsewhere
        reselect.collect {
            // The top of the stack is the last entry. It is null only for an empty backstack,
            // which then takes the else branch.
            val currentDestination = navController.backstack.entries.lastOrNull()?.destination
            when (currentDestination) {
                is MCDPGPodcastDestinationNavigationDestination.Home -> {
                    scrollToTop.emit(Unit)
                }

                else -> {
                    // Drops every entry above the nearest Home. For example, [Home, Detail,
                    // Episode] becomes [Home].
                    navController.popUpTo {
                        it is MCDPGPodcastDestinationNavigationDestination.Home
                    }
                }
            }
        }
    }

    NavBackHandler(navController)

    fun navigateToEpisode(episodeId: String) {
        navController.navigate(MCDPGPodcastDestinationNavigationDestination.Episode(episodeId = episodeId))
    }

    fun navigateToSeries(seriesId: String) {
        navController.navigate(MCDPGPodcastDestinationNavigationDestination.Detail(id = seriesId))
    }

    fun onBack() {
        // For example, a stack of [Home] has size 1, so back calls onFinish and leaves the
        // section, while [Home, Detail] pops back to Home.
        val hasPreviousBackstackEntry = navController.backstack.entries.size > 1
        when (hasPreviousBackstackEntry) {
            true -> {
                navController.pop()
            }

            else -> {
                onFinish()
            }
        }
    }

    fun openUrl(url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    // Every podcast playback from this router goes through here with the PodcastDestination mode.
    // The queue defaults to empty.
    fun startEpisodePlayback(episodeId: String, autoPlay: Boolean, queue: List<String> = listOf()) {
        context.startActivity(
            audioIntentFactory.createPodcastIntent(
                podcastId = episodeId,
                shouldAutoStart = autoPlay,
                playerPlaybackMode = MCDPGAudioPlayerPlaybackMode.PodcastDestination,
                queue = queue,
            ),
        )
    }

    // Episodes open in the player without auto-starting, together with any queue the calling page
    // supplies.
    fun onPlayEpisode(episodeId: String, queue: List<String> = listOf()) {
        startEpisodePlayback(episodeId, autoPlay = false, queue = queue)
    }

    // Unlike episodes, article audio starts playing straight away from startIndex, in AudioBundle
    // mode.
    fun onPlayArticleAudio(metadata: List<MCDPGArticleAudioMetadata>, startIndex: Int) {
        context.startActivity(
            audioIntentFactory.createQueuedArticleAudioIntent(
                audioItems = metadata,
                startIndex = startIndex,
                autoPlay = true,
                playbackMode = MCDPGAudioPlayerPlaybackMode.AudioBundle,
            ),
        )
    }

    fun onShare(request: ShareRequest) {
        // Runs in a scope tied to this composable, so leaving composition cancels a share whose
        // intent has not been built yet. The chooser is shown without a title.
        coroutineScope.launch {
            val intent = shareIntentProvider.getShareIntent(request)
            context.startActivity(Intent.createChooser(intent, null))
        }
    }

    // Pages get references to the helpers above, so every navigation step and activity launch goes
    // through this router. Only Home receives scrollToTop and navigateToMyList.
    AnimatedNavHost(
        controller = navController,
        transitionSpec = AmaliaNavTransitionSpec.get(),
    ) { route ->
        when (route) {
            is MCDPGPodcastDestinationNavigationDestination.Home -> {
                HomePage(
                    scrollToTop = scrollToTop,
                    onBack = ::onBack,
                    onShare = ::onShare,
                    playEpisode = ::onPlayEpisode,
                    playArticleAudio = ::onPlayArticleAudio,
                    navigateToBookmarks = navigateToMyList,
                    navigateToEpisode = ::navigateToEpisode,
                    navigateToSeries = ::navigateToSeries,
                )
            }

            is MCDPGPodcastDestinationNavigationDestination.Detail -> {
                DetailPage(
                    serieId = route.id,
                    onEpisodeClick = ::navigateToEpisode,
                    onBackClicked = ::onBack,
                    onPlayEpisode = ::onPlayEpisode,
                    onShareTitle = ::onShare,
                )
            }

            is MCDPGPodcastDestinationNavigationDestination.Episode -> {
                PodcastEpisodePage(
                    episodeId = route.episodeId,
                    onBackClicked = ::onBack,
                    onSerieTitleClick = ::navigateToSeries,
                    onPlay = ::onPlayEpisode,
                    onShareTitle = ::onShare,
                    onUrlClick = ::openUrl,
                )
            }
        }
    }
}

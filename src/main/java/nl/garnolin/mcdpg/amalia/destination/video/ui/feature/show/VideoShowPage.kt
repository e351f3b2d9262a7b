/*
 * Renders a video show page by feeding a view model's state and error into shared UI pieces, and
 * turns user actions into navigation, refresh, feedback and share calls. VideoShowPage collects
 * the model's state, gives the error to a snackbar launcher with retry and consume callbacks, and
 * passes the state plus favourite and push-subscription callbacks to the content composable. Each
 * action the content emits goes to the private onAction dispatcher, which calls the model, the
 * caller's callbacks, the feature module or the share router.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.show

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import nl.garnolin.mcdpg.amalia.common.compose.koin.AmaliaKoinScopeProvider
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoNavLink
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoPageConfig
import nl.garnolin.mcdpg.amalia.destination.video.ui.AmaliaDestinationVideoUiModule
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.favourite.FavouritesParameters
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.push.PushSubscriptionParameters
import nl.garnolin.mcdpg.amalia.destination.video.ui.error.ErrorSnackbarLauncher
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.media.favourites.model.Favourite
import nl.garnolin.mcdpg.amalia.theme.compose.LocalAmaliaColors
import nl.garnolin.mcdpg.amalia.util.platform.intentrouter.ShareIntentRouter
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * The public Video Show Page Composable.
 *
 * @param showId The ID of the show to display.
 * @param pageConfig The [AmaliaVideoPageConfig] containing the layout configuration for this page.
 * @param onBack Callback for when the user navigates back.
 * @param onLinkClick Callback for when a link is clicked.
 * @param onFavouriteShowClick Callback for when a Show is clicked from the favourites.
 */
@Composable
fun VideoShowPage(
    showId: String,
    pageConfig: AmaliaVideoPageConfig,
    onBack: () -> Unit,
    onLinkClick: (link: AmaliaVideoNavLink) -> Unit,
    onFavouriteShowClick: (Favourite) -> Unit,
    model: VideoShowPageViewModel = koinViewModel(scope = AmaliaKoinScopeProvider.get()) {
        // Passing the show ID and page config as parameters ties the created view model to this
        // show and layout.
        parametersOf(showId, pageConfig)
    },
    module: AmaliaDestinationVideoUiModule = AmaliaKoinContext.instance
        .requireKoin("Inject koin instances")
        .get(),
    router: ShareIntentRouter = AmaliaKoinContext.instance
        .requireKoin("Inject koin instances")
        .get()
) {
    // The context is read here during composition because onAction is not composable but needs it
    // for the feedback launcher and for sharing.
    val context = LocalContext.current
    val colors = LocalAmaliaColors.current

    // Each new state value recomposes the page.
    val state by model.state.collectAsState()

    // Passing onBack lets the error snackbar leave the page as well as retry.
    ErrorSnackbarLauncher(
        error = model.error,
        onBack = onBack,
        onRetry = model::onRetry,
        onErrorConsumed = model::onErrorConsumed
    )

    VideoShowPageContent(
        state = state,
        favouritesParameters = FavouritesParameters(
            model::isFavouriteShow,
            onFavouriteShowClick,
            model::onToggleFavouriteShow
        ),
        pushParameters = PushSubscriptionParameters(
            model::isSubscribed,
            model::onSubscribeClick
        ),
        onAction = { action ->
            onAction(
                onBack = onBack,
                module = module,
                context = context,
                model = model,
                onLinkClick = onLinkClick,
                router = router,
                action = action
            )
        },
        modifier = Modifier.background(colors.primary)
    )
}

/**
 * This is a plain function, so it can be called from the click lambdas without touching
 * composition.
 */
private fun onAction(
    onBack: () -> Unit,
    module: AmaliaDestinationVideoUiModule,
    context: Context,
    model: VideoShowPageViewModel,
    onLinkClick: (link: AmaliaVideoNavLink) -> Unit,
    router: ShareIntentRouter,
    action: VideoShowPageAction
) {
    when (action) {
        is VideoShowPageAction.BackClick -> {
            onBack()
        }

        is VideoShowPageAction.FeedbackClick -> {
            // The feedback launcher is nullable, so a feedback click does nothing when no launcher
            // is set.
            module.feedbackLauncher?.invoke(context)
        }

        is VideoShowPageAction.Refresh -> {
            model.onRefresh()
        }

        is VideoShowPageAction.LinkClick -> {
            onLinkClick(action.link)
            // Navigation always happens first, and the model is told about the item only when the
            // action carries data.
            action.data?.let(model::onItemClick)
        }

        is VideoShowPageAction.ShareClick -> {
            router.share(
                context = context,
                url = action.url,
                title = action.title
            )
            // The model is notified after the share intent has been handed to the router.
            model.onShareClick()
        }
    }
}

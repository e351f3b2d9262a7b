/*
 * Entry composable for the miniplayer. It wraps Miniplayer in MiniplayerSettings so the configured
 * theme is in place, then connects the view model's state and click handlers to it. Tapping the
 * container first notifies the view model and then asks the router to open the fullscreen player.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import nl.garnolin.mcdpg.amalia.common.compose.koin.AmaliaKoinScopeProvider
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext
import nl.garnolin.mcdpg.amalia.miniplayer.ui.router.MiniplayerMediaRouter
import nl.garnolin.mcdpg.amalia.miniplayer.ui.viewmodel.MiniplayerViewModel
import org.koin.androidx.compose.koinViewModel

/**
 * Both dependencies default to Amalia's own Koin setup, so previews or tests can pass their own
 * view model and router instead.
 */
@Composable
fun MiniplayerRoot(
    modifier: Modifier = Modifier,
    viewModel: MiniplayerViewModel = koinViewModel(scope = AmaliaKoinScopeProvider.get()),
    miniplayerMediaRouter: MiniplayerMediaRouter =
        AmaliaKoinContext.instance.requireKoin("Inject koin instances").get(),
) {
    MiniplayerSettings {
        Miniplayer(
            model = viewModel.viewState,
            onPlayPauseClick = viewModel::onPlayPauseClick,
            onCloseClick = viewModel::onCloseClick,
            onSpeedChangeClick = viewModel::onSpeedClick,
            onContainerClick = {
                viewModel.onContainerClicked()
                miniplayerMediaRouter.openFullscreenPlayer()
            },
            modifier = modifier,
        )
    }
}

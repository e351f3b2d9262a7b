/*
 * Ties a VideoPageViewModel to VideoPageList for pages other than a show's. The state flow is
 * collected into composition, errors go to the snackbar, and a tile click is tracked before
 * onLinkClick navigates.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.wall

import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import kotlinx.coroutines.flow.Flow
import nl.garnolin.mcdpg.amalia.common.compose.koin.AmaliaKoinScopeProvider
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoNavLink
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoPageConfig
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.page.VideoPageList
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.page.VideoPageToolbar
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.page.VideoPageViewModel
import nl.garnolin.mcdpg.amalia.destination.video.ui.error.ErrorSnackbarLauncher
import nl.garnolin.mcdpg.amalia.theme.compose.LocalAmaliaColors
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * A page of tiles: the featured wall, all shows, a playlist, a segment or a keyword, as [page]
 * names it. A tile's click opens its link; [scrollToTop] brings the tiles back to the top.
 */
@Composable
internal fun VideoWallPage(
    page: AmaliaVideoNavLink,
    pageConfig: AmaliaVideoPageConfig,
    scrollToTop: Flow<Unit>?,
    onBack: (() -> Unit)?,
    onLinkClick: (AmaliaVideoNavLink) -> Unit,
    model: VideoPageViewModel = koinViewModel(scope = AmaliaKoinScopeProvider.get()) { parametersOf(page, pageConfig) },
) {
    val state by model.state.collectAsState()
    val gridState = rememberLazyGridState()
    // Restarts when a different flow is passed. Each emission jumps to the header at position 0,
    // and a null flow does nothing.
    LaunchedEffect(scrollToTop) {
        scrollToTop?.collect { gridState.scrollToItem(0) }
    }
    // With no onBack, the snackbar's back action does nothing.
    ErrorSnackbarLauncher(model.error, onBack ?: {}, model::onRetry, model::onErrorConsumed)
    // Tiles with no link are neither tracked nor opened.
    VideoPageList(
        state = state,
        onRefresh = model::onRefresh,
        onTileClick = { tile -> tile.link?.let { model.onItemClick(tile); onLinkClick(it) } },
        modifier = Modifier.background(LocalAmaliaColors.current.primary),
        gridState = gridState,
    ) {
        VideoPageToolbar(state.page?.title.orEmpty(), onBack)
    }
}

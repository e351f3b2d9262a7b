/*
 * Draws a page of the wall as a pull-to-refresh grid, with a toolbar that goes in its header.
 * VideoPageList holds no state of its own. The refresh indicator, the tiles and whether more can
 * be loaded all come from the VideoPageState it is given, and refreshing and loading more go back
 * out through onRefresh and the state's loadMore. The column count and the play icon come from the
 * destination's composition locals, which must be provided above it; the icons local has no usable
 * default. The pages that use this list pass VideoPageToolbar as their header or inside it.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.common.page

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.destination.common.ui.platformspacing.amaliaPlatformSpacing
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoNavLink
import nl.garnolin.mcdpg.amalia.destination.video.data.network.response.VideoTileResponse
import nl.garnolin.mcdpg.amalia.destination.video.ui.local.LocalVideoDestinationColumnCount
import nl.garnolin.mcdpg.amalia.destination.video.ui.local.LocalVideoDestinationIcons
import nl.garnolin.mcdpg.amalia.theme.compose.LocalAmaliaColors
import nl.garnolin.mcdpg.amalia.theme.compose.LocalAmaliaTypography

/**
 * A page's [header] above its tiles, in the destination's columns; pulling down refreshes it, and
 * reaching its end asks for the next tiles ([VideoPageState.loadMore]).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun VideoPageList(
    state: VideoPageState,
    onRefresh: () -> Unit,
    onTileClick: (VideoTileResponse) -> Unit,
    modifier: Modifier = Modifier,
    gridState: LazyGridState = rememberLazyGridState(),
    header: @Composable () -> Unit,
) {
    val colors = LocalAmaliaColors.current
    val typography = LocalAmaliaTypography.current
    // The indicator follows state.isRefreshing, which VideoPageState starts at true, so a page
    // shows it from its first frame until the first load ends.
    PullToRefreshBox(isRefreshing = state.isRefreshing, onRefresh = onRefresh, modifier = modifier.fillMaxSize()) {
        LazyVerticalGrid(
            columns = GridCells.Fixed(LocalVideoDestinationColumnCount.current),
            state = gridState,
            modifier = Modifier.fillMaxSize().amaliaPlatformSpacing(),
        ) {
            // The header spans every column, so with 3 columns it fills a whole row and the first
            // tile starts on the next row.
            item(span = { GridItemSpan(maxLineSpan) }) { header() }
            itemsIndexed(state.tiles) { _, tile ->
                Column(Modifier.clickable { onTileClick(tile) }.padding(8.dp)) {
                    // Only tiles whose type names VIDEO get the play icon; a tile of an unknown
                    // type has a null link and gets none.
                    if (tile.link?.type == AmaliaVideoNavLink.Type.VIDEO) {
                        Icon(painterResource(LocalVideoDestinationIcons.current.play), null, Modifier.size(24.dp), colors.brandPrimary)
                    }
                    Text(tile.title, style = typography.body1, color = colors.quaternary)
                    tile.subtitle?.let { Text(it, style = typography.body3, color = colors.quaternary.copy(alpha = 0.7f)) }
                }
            }
            // While there is a path for more tiles, one full-width empty item ends the grid. It is
            // composed only once it scrolls into reach, and that is what starts the next load.
            if (state.next != null) {
                item(span = { GridItemSpan(maxLineSpan) }) {
                    // Keyed on the tile count: if appended tiles leave this item composed, the key
                    // changes and it asks again; otherwise it asks once each time it enters
                    // composition. onLoadMore ignores calls while a load is running.
                    LaunchedEffect(state.tiles.size) { state.loadMore() }
                }
            }
        }
    }
}

/**
 * A page's title, with a back button when [onBack] is given and the page's [actions].
 */
@Composable
internal fun VideoPageToolbar(title: String, onBack: (() -> Unit)?, actions: @Composable RowScope.() -> Unit = {}) {
    val colors = LocalAmaliaColors.current
    // The title has weight 1, so it takes the width left over and pushes the actions to the end of
    // the row, whether or not there is a back button.
    Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
        // With a null onBack there is no button at all, and the title starts at the edge of the
        // row.
        onBack?.let {
            IconButton(onClick = it) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, provideString(StringKey.Common.ContentDescription.Back), tint = colors.quaternary)
            }
        }
        Text(title, Modifier.weight(1f).padding(8.dp), style = LocalAmaliaTypography.current.heading2, color = colors.quaternary)
        actions()
    }
}

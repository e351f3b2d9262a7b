package analytics

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow

/**
 * Calls [onVisible] once for each row of [listState] that comes into view, with its place among
 * the visible rows, its offset, its index and its content type (or its key when it has none).
 */
@Composable
fun TrackVisibleItems(listState: LazyListState, onVisible: (position: Int, offset: Int, index: Int, type: String) -> Unit) {
    LaunchedEffect(listState) {
        val seen = mutableSetOf<Int>()
        snapshotFlow { listState.layoutInfo.visibleItemsInfo }.collect { items ->
            items.forEachIndexed { position, item ->
                if (seen.add(item.index)) onVisible(position, item.offset, item.index, (item.contentType ?: item.key).toString())
            }
        }
    }
}

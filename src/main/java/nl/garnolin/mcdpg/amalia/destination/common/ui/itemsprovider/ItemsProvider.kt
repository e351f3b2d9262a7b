package nl.garnolin.mcdpg.amalia.destination.common.ui.itemsprovider

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult

/**
 * A list that loads page by page: [loadPage] gives the items of a page (from 0) and whether more
 * follow. The first page loads at once; the next one when the list shows its last item.
 */
class ItemsProvider<T>(
    private val scope: CoroutineScope,
    private val loadPage: suspend (page: Int) -> AmaliaResult<Page<T>>,
) {
    data class Page<T>(val items: List<T>, val hasMore: Boolean)

    sealed interface State {
        class ErrorInitial(val error: Exception) : State
        data object LoadingInitial : State
        class ErrorMore(val error: Exception) : State
        data object LoadingMore : State
        data object AtEnd : State
        data object Idle : State
    }

    val items = mutableStateListOf<T>()

    var state: State by mutableStateOf(State.LoadingInitial)
        private set

    private var nextPage = 0
    private var job: Job? = null

    init {
        refresh()
    }

    /**
     * Loads the first page again; its items replace the shown ones.
     */
    fun refresh(): Job {
        job?.cancel()
        nextPage = 0
        state = State.LoadingInitial
        return load()
    }

    /**
     * Loads the next page, unless one is loading or the list is at its end; also retries a page
     * that failed.
     */
    fun loadMore() {
        if (state == State.Idle || state is State.ErrorMore) {
            state = State.LoadingMore
            load()
        }
    }

    private fun load(): Job = scope.launch {
        val page = nextPage
        state = when (val result = loadPage(page)) {
            is AmaliaResult.Success -> {
                if (page == 0) items.clear()
                items.addAll(result.value.items)
                nextPage = page + 1
                if (result.value.hasMore) State.Idle else State.AtEnd
            }
            is AmaliaResult.Failure -> if (page == 0) State.ErrorInitial(result.e) else State.ErrorMore(result.e)
        }
    }.also { job = it }
}

/**
 * Shows the provider's items; showing the last one asks for the next page.
 */
fun <T> LazyListScope.items(provider: ItemsProvider<T>, itemContent: @Composable (T) -> Unit) {
    itemsIndexed(provider.items) { index, item ->
        itemContent(item)
        if (index == provider.items.lastIndex) {
            LaunchedEffect(provider.items.size) { provider.loadMore() }
        }
    }
}

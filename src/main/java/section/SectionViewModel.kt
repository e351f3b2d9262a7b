package section

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.kubus.module.network.model.TeaserBlock
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

/**
 * What a section screen shows: its title and teasers, a refresh under way, or the error of the last
 * load.
 */
data class SectionListState(
    val title: String = "",
    val teasers: List<TeaserBlock> = emptyList(),
    val isRefreshing: Boolean = true,
    val isError: Boolean = false,
)

/**
 * A quote that a section's toolbar shows, by section path.
 */
interface SectionQuote {
    fun getQuoteText(sectionPath: String): String?
    fun getQuoteAuthorOccupation(sectionPath: String): String?
    fun getQuoteAuthor(sectionPath: String, isMonarchy: Boolean): String?
}

/**
 * Loads a section from the [repository] into [sectionState], and keeps how far its list has been
 * scrolled while it shows.
 */
class SectionViewModel(private val repository: SectionRepository = SectionRepositoryImpl()) : ViewModel() {

    private val state = MutableStateFlow(SectionListState())
    val sectionState: StateFlow<SectionListState> = state

    /** No section has quotes yet. */
    val quoteState: StateFlow<SectionQuote>? = null

    /** The scroll position of the section's list, in percent of its teaser blocks. */
    var scrollPercentage = 0
        private set

    private var active = false

    fun loadSection(key: String) {
        repository.sectionData(key)
            .onEach { bundle -> state.value = SectionListState(bundle.sectionName, bundle.sectionContent, isRefreshing = false) }
            .catch { e ->
                Log.w("SectionViewModel", "Could not load section $key", e)
                state.update { it.copy(isRefreshing = false, isError = true) }
            }
            .launchIn(viewModelScope)
    }

    /** Shows the refresh under way until the next load ends. */
    fun refresh() = state.update { it.copy(isRefreshing = true) }

    /** The article ids of the loaded section, in teaser order. */
    fun articleIds() = repository.getArticleIds()

    /** Reports from a list that no longer shows (see [setActive]) are left out. */
    fun updateScrollPercentage(scrollPercentage: Int) {
        if (active) this.scrollPercentage = scrollPercentage
    }

    fun setActive(active: Boolean) {
        this.active = active
    }
}

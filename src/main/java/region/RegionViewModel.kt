package region

import android.content.SharedPreferences
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pritefen.region.Region
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import section.SectionRepository
import section.SectionRepositoryImpl

/**
 * The region of a region section, and whether the tooltip that points at its name may show.
 */
data class RegionState(val region: Region? = null, val isTooltipEnabled: Boolean = false)

/**
 * Takes the region from the section's region promotion. The change-region tooltip shows until the
 * user closes it once.
 */
class RegionViewModel(
    private val preferences: SharedPreferences,
    private val repository: SectionRepository = SectionRepositoryImpl(),
) : ViewModel() {

    private val state = MutableStateFlow(RegionState())
    val regionState: StateFlow<RegionState> = state

    fun loadRegion(key: String) {
        repository.regionPromotionData(key)
            .onEach { promotion ->
                state.value = RegionState(promotion.region, !preferences.getBoolean(KEY_TOOLTIP_CLOSED, false))
            }
            .catch { e -> Log.w("RegionViewModel", "No region promotion for $key", e) }
            .launchIn(viewModelScope)
    }

    /** Closes the tooltip for good, if it shows. */
    fun closeChangeRegionTooltip() {
        if (!state.value.isTooltipEnabled) return
        preferences.edit().putBoolean(KEY_TOOLTIP_CLOSED, true).apply()
        state.update { it.copy(isTooltipEnabled = false) }
    }

    private companion object {
        const val KEY_TOOLTIP_CLOSED = "key_change_region_tooltip_closed"
    }
}

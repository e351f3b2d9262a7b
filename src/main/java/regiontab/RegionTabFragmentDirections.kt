package regiontab

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.pritefen.R

/**
 * The navigation actions of the region tab (global in the graph, so section screens use them too).
 */
class RegionTabFragmentDirections private constructor() {
    companion object {
        fun actionRegionTabToRegionPicker(): NavDirections =
            ActionOnlyNavDirections(R.id.action_region_tab_to_region_picker)
    }
}

package sectioncontent

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import section.teasers.TeaserItem

/**
 * What a section's list keeps while its screen lives (the scroll position, the window's width
 * class), and what a tap on a teaser does.
 */
class SectionLayoutState(val onTeaserTap: (TeaserItem) -> Unit) {
    val listState = LazyListState()

    private var width by mutableStateOf(WindowWidthSizeClass.Compact)
    val widthSizeClass: WindowWidthSizeClass get() = width

    fun setWidthSizeClass(widthSizeClass: WindowWidthSizeClass) {
        width = widthSizeClass
    }

    suspend fun scrollToTop() = listState.scrollToItem(0)
}

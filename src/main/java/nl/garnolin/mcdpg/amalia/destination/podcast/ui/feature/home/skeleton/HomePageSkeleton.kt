/*
 * While the home page loads, adds three lazy items to the list. Each item holds a bar and a row of
 * square blocks, columnCount blocks wide, all drawn by the skeleton modifier.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.skeleton

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.common.skeleton

/**
 * Three sections' blocks, [columnCount] tiles wide, while the home page loads.
 */
fun LazyListScope.HomePageSkeleton(columnCount: Int) {
    // A fixed count of three, whatever the real page will contain.
    items(3) {
        // A 180 by 24dp bar with 10dp of padding on every side, sized like a section title.
        Box(Modifier.padding(10.dp).width(180.dp).height(24.dp).skeleton(showAsSkeleton = true))
        Row(Modifier.fillMaxWidth().padding(horizontal = 10.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // Equal weights split the row evenly; with columnCount 3 each block gets a third of
            // the width minus the 10dp gaps, and its height equals its width.
            repeat(columnCount) { Box(Modifier.weight(1f).aspectRatio(1f).skeleton(showAsSkeleton = true)) }
        }
    }
}

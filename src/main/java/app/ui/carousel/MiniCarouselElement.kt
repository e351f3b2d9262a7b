/*
 * Shows articles as a row of fixed-width cards that scrolls sideways, each card a 16:9 placeholder
 * block above the title. A LaunchedEffect keyed on the list state watches the layout and passes
 * the index of the last visible card to onLastIndexUpdated each time that index changes. A tap
 * wraps the article in a TeaserItem for onTeaserItemTap.
 */
package app.ui.carousel

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.popular.core.model.data.ArticleItem
import com.pritefen.R
import kotlinx.coroutines.flow.distinctUntilChanged
import section.config.SectionConfig
import section.teasers.TeaserItem

/**
 * A row of article cards that scrolls sideways, wider cards on wider windows. Reports the index of
 * the last card that shows.
 */
@Composable
fun MiniCarouselElement(
    articles: List<ArticleItem>,
    onTeaserItemTap: (TeaserItem) -> Unit,
    onLastIndexUpdated: (Int) -> Unit,
    sectionConfig: SectionConfig,
) {
    val state = rememberLazyListState()
    LaunchedEffect(state) {
        // With no visible cards the index is 0, the same as when only the first card shows.
        // distinctUntilChanged stops scrolling inside one card from calling back again; for
        // example, a drag that keeps card 3 last reports 3 once.
        snapshotFlow { state.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0 }
            .distinctUntilChanged().collect { onLastIndexUpdated(it) }
    }
    // Only the Compact width class gets 160dp; Medium and Expanded both get 240dp.
    val cardWidth = if (sectionConfig.widthSizeClass == WindowWidthSizeClass.Compact) 160.dp else 240.dp
    LazyRow(
        state = state,
        contentPadding = PaddingValues(16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        items(articles) { article ->
            Column(Modifier.width(cardWidth).clickable { onTeaserItemTap(TeaserItem(article)) }) {
                // The spacer stands where an image would be; at 160dp wide it is 90dp high.
                Spacer(Modifier.fillMaxWidth().aspectRatio(16f / 9f).background(colorResource(R.color.teaser_image_placeholder)))
                // A null title gives empty text, and a longer title shows at most two lines.
                Text(article.title.orEmpty(), color = colorResource(R.color.text_color_primary), maxLines = 2)
            }
        }
    }
}

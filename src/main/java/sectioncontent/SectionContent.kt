/*
 * Shows a section's teaser blocks from SectionListState in a list that pulls to refresh, with an
 * error row and a retry button on top when the last load failed. The LazyListState from
 * SectionLayoutState is watched and turned into a shown percentage for onProgressChanged. Mini
 * carousels go to MiniCarouselTeaserCompose; every other block is flattened by articles() into
 * plain rows, and any tap becomes a TeaserItem for onTeaserTap.
 */
package sectioncontent

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.kubus.module.network.model.BreakingNewsTeaser
import com.kubus.module.network.model.CompactTeaser
import com.kubus.module.network.model.DossierTeaser
import com.kubus.module.network.model.DuoTeaser
import com.kubus.module.network.model.MiniCarouselTeaser
import com.kubus.module.network.model.RegionPromotionTeaser
import com.kubus.module.network.model.TeaserBlock
import com.kubus.module.network.model.UnoTeaser
import com.kubus.module.network.model.VideoCarouselTeaser
import com.popular.core.model.data.ArticleItem
import com.pritefen.R
import kotlinx.coroutines.flow.distinctUntilChanged
import nl.garnolin.mcdpg.amalia.common.compose.embedwrapper.viewcache.MCDPGEmbedViewPool
import nl.garnolin.mcdpg.amalia.video.player.model.MCDPGVideoPlaybackOptions
import section.SectionListState
import section.config.SectionConfig
import section.teasers.TeaserItem
import section.teasers.videocarousel.MiniCarouselTeaserCompose
import section.teasers.videocarousel.NativeVideo
import section.variant.TeaserVariant

/**
 * A section's teaser blocks in a list that pulls to refresh: the mini carousel as a carousel, each
 * other block as a row per article, a video block with its production as the inline video first. Reports how far the list shows, in percent of its blocks.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SectionContent(
    sectionListState: SectionListState,
    onRefresh: () -> Unit,
    sectionContentAdapter: SectionLayoutState,
    enablePushMessagePermission: Boolean,
    requestPermission: () -> Unit,
    showInstallSubscriptionView: Boolean,
    onProgressChanged: (Int) -> Unit,
) {
    val listState = sectionContentAdapter.listState
    LaunchedEffect(listState) {
        // snapshotFlow re-reads the layout on every scroll frame; distinctUntilChanged forwards
        // only new percentages.
        snapshotFlow {
            val layout = listState.layoutInfo
            // For example, last visible index 4 of 20 items gives 5 * 100 / 20 = 25; integer
            // division rounds down, the error row counts as an item, and an empty list reports 0
            // rather than dividing by zero.
            val shown = (layout.visibleItemsInfo.lastOrNull()?.index ?: -1) + 1
            if (layout.totalItemsCount == 0) 0 else shown * 100 / layout.totalItemsCount
        }.distinctUntilChanged().collect { onProgressChanged(it) }
    }
    val onTap = sectionContentAdapter.onTeaserTap
    // One embed pool, kept across recompositions and shared by every inline video in this list.
    val embedViewPool = remember { MCDPGEmbedViewPool() }
    PullToRefreshBox(
        isRefreshing = sectionListState.isRefreshing,
        onRefresh = onRefresh,
        modifier = Modifier.fillMaxSize(),
    ) {
        LazyColumn(state = listState, modifier = Modifier.fillMaxSize()) {
            // The error row sits above any teasers still in the state, and retry calls the same
            // onRefresh as a pull.
            if (sectionListState.isError) {
                item {
                    Column(Modifier.fillMaxWidth().padding(32.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(stringResource(R.string.section_error))
                        Button(onClick = onRefresh) { Text(stringResource(R.string.section_retry)) }
                    }
                }
            }
            items(sectionListState.teasers) { block ->
                if (block is MiniCarouselTeaser) {
                    // Mini carousels always get the UNO variant, with the width class the holder
                    // has now.
                    MiniCarouselTeaserCompose(
                        block, onTap, {}, SectionConfig(TeaserVariant.UNO, sectionContentAdapter.widthSizeClass),
                    )
                } else {
                    // A video carousel with a productionId plays it inline first, then lists its
                    // articles like any other block.
                    Column {
                        (block as? VideoCarouselTeaser)?.productionId?.let { NativeVideo(it, MCDPGVideoPlaybackOptions(), embedViewPool) }
                        block.articles().forEach { TeaserRow(it) { onTap(TeaserItem(it)) } }
                    }
                }
            }
        }
    }
}

/**
 * Flattens a block into its rows, main article first where there is one; a null list leaves
 * RegionPromotionTeaser with no rows, and carousels fall back to their single article, or to none
 * when that is null too.
 */
private fun TeaserBlock.articles(): List<ArticleItem> = when (this) {
    is UnoTeaser -> listOf(article)
    is CompactTeaser -> listOf(article)
    is DuoTeaser -> articles
    is DossierTeaser -> listOf(mainArticle) + articles
    is BreakingNewsTeaser -> listOf(mainArticle) + articles
    is RegionPromotionTeaser -> articles.orEmpty()
    is VideoCarouselTeaser -> articles ?: listOfNotNull(article)
    is MiniCarouselTeaser -> articles ?: listOfNotNull(article)
}

@Composable
private fun TeaserRow(article: ArticleItem, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A fixed 96 by 64 dp box in the placeholder color comes before the title; a null title
        // shows as empty text.
        Spacer(Modifier.size(96.dp, 64.dp).background(colorResource(R.color.teaser_image_placeholder)))
        Spacer(Modifier.width(12.dp))
        Text(article.title.orEmpty(), color = colorResource(R.color.text_color_primary), fontWeight = FontWeight.Bold)
    }
}

/*
 * Adds a home-page audio bundle section to a lazy list as a single item: an optional title and
 * description, then a horizontal row of article cards. Tapping a card sends a play action that
 * carries every item's metadata, the tapped index and the section index, so the handler gets the
 * whole bundle and not only the tapped article. A preview composable renders the section inside a
 * LazyColumn with placeholder data.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.audiobundle

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.home.AmaliaPodcastDestinationArticleAudio
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.home.AmaliaPodcastDestinationHomePageSection
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.PodcastHomeAction
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.common.SectionDescription
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.common.SectionTitle
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.common.skeleton
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview.PodcastDestinationPreviewRoot
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview.PodcastPlaceholder
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.MCDPGPodcastDestinationThemeType

/**
 * This is an extension on LazyListScope, not a composable, so it must be called from a lazy list's
 * content block; it contributes exactly one item to that list.
 */
fun LazyListScope.AudioBundleSection(
    section: AmaliaPodcastDestinationHomePageSection.AudioBundle,
    sectionIndex: Int,
    itemSpacing: Dp,
    horizontalPadding: Dp,
    onAction: (PodcastHomeAction) -> Unit,
    showAsSkeleton: Boolean
) {
    // Because everything sits in one item, the title, description and row scroll together as one
    // unit of the parent list.
    item {
        Column {
            // Title and description are each left out when null, and they use the same horizontal
            // padding as the row's content padding, so the text lines up with the first card.
            section.title?.let {
                SectionTitle(
                    title = it,
                    showAsSkeleton = showAsSkeleton,
                    modifier = Modifier.padding(horizontal = horizontalPadding)
                )
            }
            section.description?.let {
                SectionDescription(
                    description = it,
                    showAsSkeleton = showAsSkeleton,
                    modifier = Modifier.padding(horizontal = horizontalPadding)
                )
            }
            Spacer(modifier = Modifier.height(10.dp))

            // The metadata list is rebuilt only when section.items changes, so every card's click
            // lambda shares one list across recompositions.
            val metadata = remember(section.items) {
                section.items.map { it.metadata }
            }

            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(horizontal = horizontalPadding),
                horizontalArrangement = Arrangement.spacedBy(itemSpacing)
            ) {
                // The index is the position in section.items, which matches the position in
                // metadata because map keeps order; for example, tapping the third card sends
                // index 2.
                itemsIndexed(section.items) { index: Int, item: AmaliaPodcastDestinationArticleAudio ->
                    AudioBundleArticle(
                        article = item,
                        onClick = { onAction(PodcastHomeAction.ArticleAudioPlay(metadata, index, sectionIndex)) },
                        modifier = Modifier.skeleton(showAsSkeleton = showAsSkeleton)
                    )
                }
            }
        }
    }
}

@Composable
fun PreviewAudioBundleSection(
    themeType: MCDPGPodcastDestinationThemeType
) {
    PodcastDestinationPreviewRoot(themeType = themeType) {
        // A LazyColumn is required here because AudioBundleSection can only be called inside a
        // LazyListScope.
        LazyColumn {
            AudioBundleSection(
                section = PodcastPlaceholder.audioBundle,
                sectionIndex = 1,
                itemSpacing = 10.dp,
                horizontalPadding = 10.dp,
                onAction = { },
                showAsSkeleton = false
            )
        }
    }
}

package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.highlight

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.home.AmaliaPodcastDestinationHomePageSection
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.common.skeleton
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.PodcastHomeAction
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.common.SectionTitle
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview.PodcastDestinationPreviewRoot
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview.PodcastDestinationPreviewThemeProvider
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.MCDPGPodcastDestinationThemeType

/**
 * Highlight carousel added as an item of a lazy list.
 *
 * @param section the [AmaliaPodcastDestinationHomePageSection] to display, only highlights are processed.
 * @param sectionIndex the index of the section in the list of carousels.
 * @param itemSpacing the spacing between the items in the carousel.
 * @param horizontalPadding the horizontal padding applied to the title and to the start and end of the carousel content.
 * @param onAction called on interactions with the element, already wrapped in the special highlight action.
 * @param showAsSkeleton whether to show the composable as a skeleton.
 */
@Suppress("LongParameterList")
fun LazyListScope.PodcastHighlightCarousel(
  section: AmaliaPodcastDestinationHomePageSection.HighlightList,
  sectionIndex: Int,
  itemSpacing: Dp,
  horizontalPadding: Dp,
  onAction: (PodcastHomeAction) -> Unit,
  showAsSkeleton: Boolean = false,
) {
  // The title and the row share one item, so the lazy list treats the whole carousel as a single
  // entry and they scroll together.
  item {
    val title = section.title
    // A null title draws no header, and the row starts directly.
    if (title != null) {
      SectionTitle(
        title,
        showAsSkeleton,
        Modifier.padding(
          horizontal = horizontalPadding,
        ),
      )
    }

    // The inset is contentPadding rather than a padding modifier, so tiles scroll through the edge
    // area while the first and last tile line up with the title.
    LazyRow(
      modifier = Modifier.fillMaxWidth(),
      horizontalArrangement = Arrangement.spacedBy(itemSpacing),
      contentPadding = PaddingValues(horizontal = horizontalPadding),
    ) {
      // The tile position and sectionIndex travel with the click so the action records where the
      // highlight sat. No keys are given, so items are tracked by position.
      itemsIndexed(section.items) { itemIndex, highlight ->
        PodcastHighlightTile(
          highlight = highlight,
          onClick = {
            onAction(
              PodcastHomeAction.HighlightClick(
                highlight = highlight,
                index = itemIndex,
                sectionIndex = sectionIndex,
              ),
            )
          },
          modifier = Modifier
            .skeleton(showAsSkeleton = showAsSkeleton),
        )
      }
    }
  }
}

@Preview
@Composable
fun PreviewPodcastHighlightCarousel(
  @PreviewParameter(PodcastDestinationPreviewThemeProvider::class) themeType: MCDPGPodcastDestinationThemeType,
) {
  PodcastDestinationPreviewRoot(
    themeType = themeType,
  ) {
    LazyColumn {
      // The preview shows a single carousel, hence sectionIndex 0; showAsSkeleton keeps its false
      // default.
      PodcastHighlightCarousel(
        section = getFakeCarouselHighlightSection(),
        itemSpacing = 15.dp,
        horizontalPadding = 15.dp,
        onAction = { },
        sectionIndex = 0,
      )
    }
  }
}

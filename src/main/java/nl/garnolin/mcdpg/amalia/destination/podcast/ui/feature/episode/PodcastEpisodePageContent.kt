/*
 * Builds the podcast episode page: a toolbar on top, then a pull-to-refresh area that fills the
 * remaining height and shows the episode hero and its description. Loading and Error states both
 * draw skeleton placeholder data, while Content draws the real hero. Every user event leaves
 * through the single onAction callback as Refresh, PlayEpisode or OpenUrl. The description is
 * parsed from HTML when there is any and otherwise shown as plain text, and the parsed result is
 * remembered across recompositions.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.episode

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.destination.common.ui.platformspacing.amaliaPlatformSpacing
import nl.garnolin.mcdpg.amalia.destination.podcast.data.model.AmaliaPodcastHeroData
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.common.skeleton
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.hero.PodcastHero
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.hero.button.PodcastHeroPrimaryButton
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview.PodcastDestinationPreviewRoot
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.LocalPodcastDestinationTheme

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PodcastEpisodePageContent(
    state: PodcastEpisodePageState,
    @DrawableRes toolbarIconRes: Int?,
    isBookmarkingEnabled: Boolean,
    isRefreshing: Boolean,
    onAction: (PodcastEpisodePageAction) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The toolbar gets the raw state in every case, so it is drawn during loading and error as
        // well as with content.
        PodcastEpisodePageToolbar(
            state = state,
            toolbarIconRes = toolbarIconRes,
            isBookmarkingEnabled = isBookmarkingEnabled,
            onAction = onAction
        )
        // weight(1f) gives the refresh area whatever height the toolbar leaves, so the toolbar
        // stays fixed while the area below it scrolls and refreshes.
        PullToRefreshBox(
            isRefreshing = isRefreshing,
            onRefresh = { onAction(PodcastEpisodePageAction.Refresh) },
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        ) {
            // Skeleton states get an empty lambda, so placeholder buttons and links cannot emit
            // actions. Any state not matched here draws nothing under the toolbar.
            when (state) {
                is PodcastEpisodePageState.Loading,
                is PodcastEpisodePageState.Error ->
                    Hero(PodcastEpisodeSkeletonData.hero, {}, true)

                is PodcastEpisodePageState.Content ->
                    Hero(state.hero, onAction, false)

                else -> {}
            }
        }
    }
}

/**
 * Lays out the hero, a description card and a bottom spacer in one scrollable column, with
 * showAsSkeleton switching every visible part to placeholders.
 */
@Composable
private fun Hero(
    data: AmaliaPodcastHeroData,
    onAction: (PodcastEpisodePageAction) -> Unit,
    showAsSkeleton: Boolean
) {
    val colors = LocalPodcastDestinationTheme.current.colors
    val typography = LocalPodcastDestinationTheme.current.typography
    // The column scrolls so long descriptions fit. PullToRefreshBox reads its pull gesture from
    // nested scrolling, so this scrollable content is also what lets the refresh start.
    val contentModifier = Modifier
        .fillMaxSize()
        .verticalScroll(rememberScrollState())
    Column(
        modifier = contentModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // There is no subtitle and image taps do nothing on this page.
        PodcastHero(
            title = data.title,
            subtitle = null,
            imageUrl = data.imageUrl,
            backgroundImageUrl = data.backgroundImageUrl,
            modifier = Modifier
                .skeleton(showAsSkeleton = showAsSkeleton),
            onImageClick = {},
            content = {
                val callToActionText = data.callToActionText
                if (callToActionText != null) {
                    // The play button appears only when callToActionText is non-null, so a hero
                    // without it shows no button at all.
                    PodcastHeroPrimaryButton(
                        text = callToActionText,
                        onClick = { onAction(PodcastEpisodePageAction.PlayEpisode) },
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }
        )

        // The remember keys include onAction because the link listener captures it. Without that
        // key, link taps could go to a stale callback after the caller passes a new one.
        val descriptionHtml = data.descriptionHtml
        val description = data.description
        val descriptionText: AnnotatedString =
            remember(descriptionHtml, description, onAction) {
                // A null or blank HTML string falls back to the plain description. For example,
                // descriptionHtml "  " with description null yields empty text.
                if (descriptionHtml.isNullOrBlank()) {
                    AnnotatedString(description.orEmpty())
                } else {
                    // Links in the HTML are drawn underlined. Taps are forwarded only for URL
                    // annotations, and any other annotation type is ignored.
                    AnnotatedString.fromHtml(
                        descriptionHtml,
                        TextLinkStyles(style = SpanStyle(textDecoration = TextDecoration.Underline)),
                        linkInteractionListener = { link ->
                            (link as? LinkAnnotation.Url)?.url?.let {
                                // The URL is handed to the caller as an action rather than opened
                                // here.
                                onAction(PodcastEpisodePageAction.OpenUrl(it))
                            }
                        }
                    )
                }
            }
        // Padding comes before background, so the 10dp margin stays outside the surface colour.
        // The Text's own 15dp padding then sits inside it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp)
                .background(colors.surface),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = descriptionText,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(15.dp)
                    .skeleton(showAsSkeleton = showAsSkeleton),
                style = typography.largeBody.copy(color = colors.titleText)
            )
        }
        // Adds the platform spacing plus the navigation bar inset, so the end of the description
        // is not hidden behind the system bar when scrolled to the bottom.
        Spacer(
            modifier = Modifier.amaliaPlatformSpacing().navigationBarsPadding()
        )
    }
}

/**
 * Previews the Content state with bookmarking enabled and no toolbar icon.
 */
@Preview(showSystemUi = true)
@Composable
fun PreviewPodcastEpisodePageContent() {
    PodcastDestinationPreviewRoot {
        PodcastEpisodePageContent(
            state = PodcastEpisodePageState.Content(
                hero = PodcastHeroPreview,
                canBookmark = true,
                isBookmarked = false
            ),
            isRefreshing = false,
            onAction = {},
            isBookmarkingEnabled = true,
            toolbarIconRes = null
        )
    }
}

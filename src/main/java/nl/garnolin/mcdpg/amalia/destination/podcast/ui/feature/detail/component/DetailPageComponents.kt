/*
 * Draws a series page's parts. `DetailPageSection` turns a hero section into a `PodcastHero` with
 * its description and call-to-action, and an episode section into a `PodcastEpisodeTile`.
 * `DetailPageToolbar` shows back, an optional brand image and sharing. Every interaction leaves as
 * a `PodcastDetailAction` through `onAction`, except back, which has its own callback.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.detail.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.detail.AmaliaPodcastDestinationDetailPageSection
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.episode.PodcastEpisodeAction
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.episode.PodcastEpisodeTile
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.favourites.FavouritesParameters
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.hero.PodcastHero
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.hero.button.PodcastHeroPrimaryButton
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.detail.PodcastDetailAction
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.LocalPodcastDestinationTheme

/**
 * A section of a series' page: the hero with its call to action, or an episode, with the bookmark
 * toggle when bookmarking is on. The favourites have no place on it in this version.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
internal fun DetailPageSection(
    section: AmaliaPodcastDestinationDetailPageSection,
    onAction: (PodcastDetailAction) -> Unit,
    favouritesParameters: FavouritesParameters,
    isBookmarkingEnabled: Boolean,
) {
    // One theme read supplies the hero's description style and colour.
    val theme = LocalPodcastDestinationTheme.current
    // The `when` covers the hero and episode sections of the series page.
    when (section) {
        is AmaliaPodcastDestinationDetailPageSection.Hero -> PodcastHero(section.title, null, section.imageUrl, section.lowResImageUrl) {
            // The description is shown only when present.
            section.description?.let { Text(it, style = theme.typography.largeBody, color = theme.colors.bodyText) }
            // Copied to a local so the null check below holds inside the click lambda.
            val contentId = section.contentId
            // The button appears only when both a label and a content id exist.
            if (section.ctaLabel != null && contentId != null) {
                // The call to action plays `contentId` as an episode, and `DetailPage` then queues
                // the episodes listed after it.
                PodcastHeroPrimaryButton(section.ctaLabel, { onAction(PodcastDetailAction.PlayEpisode(contentId)) }, Modifier.fillMaxWidth())
            }
        }
        is AmaliaPodcastDestinationDetailPageSection.Episode -> {
            // The section's episode feeds the tile and each of its callbacks.
            val episode = section.episode
            // The only action is the bookmark toggle, whose icon and label follow the current
            // flag. With bookmarking off, `listOfNotNull` leaves an empty list.
            PodcastEpisodeTile(
                episode = episode,
                onEpisodeClick = { onAction(PodcastDetailAction.OpenEpisode(episode.id)) },
                onPlayClick = { onAction(PodcastDetailAction.PlayEpisode(episode.id)) },
                actions = listOfNotNull(
                    PodcastEpisodeAction(
                        if (episode.isBookmarked) Icons.Default.Check else Icons.Default.Add,
                        if (episode.isBookmarked) StringKey.Podcast.RemoveBookmark else StringKey.Podcast.AddBookmark,
                    ) { onAction(PodcastDetailAction.ToggleBookmark(episode)) }.takeIf { isBookmarkingEnabled },
                ),
                modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp),
            )
        }
    }
}

/**
 * Back, the brand's [image], and sharing when the page has a link.
 */
@Composable
internal fun DetailPageToolbar(
    image: Int?,
    shareInfo: AmaliaPodcastDestinationDetailPageSection.ShareInfo?,
    onAction: (PodcastDetailAction) -> Unit,
    onBack: () -> Unit,
) {
    // The colours come from the nearest provided podcast theme.
    val colors = LocalPodcastDestinationTheme.current.colors
    // The toolbar has its own background and is at least 56dp tall, with items centred vertically.
    Row(Modifier.fillMaxWidth().background(colors.toolbarBackground).heightIn(min = 56.dp), verticalAlignment = Alignment.CenterVertically) {
        // Back goes straight to `onBack`, not through `onAction`.
        IconButton(onClick = onBack) {
            // Tinted in the toolbar's foreground colour.
            Icon(Icons.Default.ArrowBack, provideString(StringKey.Common.ContentDescription.Back), tint = colors.toolbarForeground)
        }
        // The brand image is drawn, 24dp high, only when a resource id is given.
        image?.let { Image(painterResource(it), null, Modifier.height(24.dp)) }
        // The weighted spacer pushes the share button to the far end.
        Spacer(Modifier.weight(1f))
        // The share button appears only once share info exists, which happens after the first page
        // has loaded.
        shareInfo?.let {
            // The button sends the share info it was shown with.
            IconButton(onClick = { onAction(PodcastDetailAction.Share(it)) }) {
                // The share icon uses the toolbar's foreground tint.
                Icon(Icons.Default.Share, provideString(StringKey.Common.ContentDescription.Share), tint = colors.toolbarForeground)
            }
        }
    }
}

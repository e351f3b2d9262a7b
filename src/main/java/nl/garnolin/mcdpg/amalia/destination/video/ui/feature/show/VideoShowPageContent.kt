/*
 * Draws a show's page: VideoPageList with a header made of the toolbar, the description and the
 * favourite and push buttons. It holds no state. Every user step becomes a VideoShowPageAction
 * handed to onAction, and the favourite and push state is read through the parameter objects.
 * Which buttons appear depends on the set in LocalVideoDestinationFeatures, which is empty unless
 * a provider sets it.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.show

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.destination.video.ui.MCDPGVideoDestinationFeature
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.favourite.FavouritesParameters
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.page.VideoPageList
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.page.VideoPageState
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.page.VideoPageToolbar
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.push.PushSubscriptionParameters
import nl.garnolin.mcdpg.amalia.destination.video.ui.local.LocalVideoDestinationFeatures
import nl.garnolin.mcdpg.amalia.theme.compose.LocalAmaliaColors
import nl.garnolin.mcdpg.amalia.theme.compose.LocalAmaliaTypography

/**
 * A show's page: its title with back, feedback and share, its description, following it and its
 * push messages when those features are on, and its tiles (videos, playlists, its podcast).
 */
@Composable
fun VideoShowPageContent(
    state: VideoPageState,
    favouritesParameters: FavouritesParameters,
    pushParameters: PushSubscriptionParameters,
    onAction: (VideoShowPageAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = LocalAmaliaColors.current
    val features = LocalVideoDestinationFeatures.current
    VideoPageList(
        state = state,
        onRefresh = { onAction(VideoShowPageAction.Refresh) },
        onTileClick = { tile -> tile.link?.let { onAction(VideoShowPageAction.LinkClick(it, tile)) } },
        modifier = modifier,
    ) {
        Column {
            // The title is empty until the page has loaded; the back button is always shown,
            // because a back handler is always passed here.
            VideoPageToolbar(state.page?.title.orEmpty(), { onAction(VideoShowPageAction.BackClick) }) {
                IconButton(onClick = { onAction(VideoShowPageAction.FeedbackClick) }) {
                    Icon(Icons.Filled.Email, provideString(StringKey.Video.Feedback), tint = colors.quaternary)
                }
                // Share appears only once the page has loaded and has a share URL; the action
                // carries that URL and the page's title.
                state.page?.shareUrl?.let { url ->
                    IconButton(onClick = { onAction(VideoShowPageAction.ShareClick(url, state.page.title)) }) {
                        Icon(Icons.Filled.Share, provideString(StringKey.Common.ContentDescription.Share), tint = colors.quaternary)
                    }
                }
            }
            state.page?.description?.let {
                Text(it, Modifier.padding(horizontal = 16.dp), style = LocalAmaliaTypography.current.body2, color = colors.quaternary)
            }
            // With both features off, the row has no children and takes no space.
            Row {
                if (MCDPGVideoDestinationFeature.FAVOURITES in features) {
                    TextButton(onClick = favouritesParameters.onToggleFavourite) {
                        // isFavourite() is called while composing, so the label changes only on
                        // recomposition, for example when the value it reads is Compose state.
                        Text(provideString(if (favouritesParameters.isFavourite()) StringKey.Video.RemoveFavourite else StringKey.Video.AddFavourite))
                    }
                }
                if (MCDPGVideoDestinationFeature.PUSH_NOTIFICATIONS in features) {
                    TextButton(onClick = pushParameters.onSubscribeClick) {
                        // Read the same way as the favourite label, on each composition of this
                        // row.
                        Text(provideString(if (pushParameters.isSubscribed()) StringKey.Video.Unsubscribe else StringKey.Video.Subscribe))
                    }
                }
            }
        }
    }
}

/*
 * Shows a more-options icon button that opens a small white dropdown menu of podcast actions.
 * Whether the menu is open lives in one local remembered flag: tapping the icon sets it, and both
 * dismissing the menu and choosing an item clear it. The screen reader flag is read from a
 * composition local, so the menu's list of items can change whenever that value changes.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.common.compose.accessibility.AmaliaLocalScreenReaderActive
import nl.garnolin.mcdpg.amalia.common.compose.color.AmaliaColors
import nl.garnolin.mcdpg.amalia.podcast.ui.R

@Composable
fun PodcastPlaylistEmbedMenuButton(
    onToggleAbout: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Held with remember so the open state survives recomposition; it is not saved across
    // configuration changes, so something like a rotation closes the menu.
    var showMenu by remember { mutableStateOf(false) }
    val isScreenReaderActive = AmaliaLocalScreenReaderActive.current

    // The Box wraps the button and the menu together so the dropdown anchors to the button's
    // position instead of the screen.
    Box(
        modifier = modifier
    ) {
        // The icon's own tint takes precedence over the content colour set on the button here.
        IconButton(
            onClick = { showMenu = true },
            colors = IconButtonDefaults.iconButtonColors(
                containerColor = Color.Transparent,
                contentColor = Color.White
            ),
            content = {
                Icon(
                    painter = painterResource(R.drawable.mcdpg_amalia_podcast_ic_more),
                    tint = AmaliaColors.White,
                    contentDescription = null
                )
            }
        )
        DropdownMenu(
            expanded = showMenu,
            onDismissRequest = { showMenu = false },
            modifier = Modifier.width(180.dp),
            containerColor = AmaliaColors.White
        ) {
            // Extra item offered only while a screen reader is active
            if (isScreenReaderActive) {
                DropdownMenuItem(
                    text = {
                        Text(text = stringResource(R.string.mcdpg_amalia_podcast_share_podcast))
                    },
                    onClick = { showMenu = false }
                )
            }
            // The menu closes before the callback runs, so it is already dismissed when the about
            // content toggles.
            DropdownMenuItem(
                text = {
                    Text(text = stringResource(R.string.mcdpg_amalia_podcast_about_podcast))
                },
                onClick = {
                    showMenu = false
                    onToggleAbout()
                }
            )
        }
    }
}

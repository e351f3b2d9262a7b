/*
 * Draws the theme's premium icon for subscribed content and nothing for any other auth level. A
 * preview wrapper renders it inside VideoPreview.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui.common.component

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.theme.compose.LocalAmaliaIcons
import nl.garnolin.mcdpg.amalia.video.modern.ui.common.preview.VideoPreview
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoAuthLevel

@Composable
internal fun AmaliaVideoAuthIcon(authLevel: AmaliaVideoAuthLevel, modifier: Modifier = Modifier) {
    val icons = LocalAmaliaIcons.current
    // Compares authLevel.name with the literal "subscribed", so any other value, including a
    // different casing, emits nothing and takes no space.
    if (authLevel.name == "subscribed") {
        Image(painterResource(icons.premium), contentDescription = provideString(StringKey.Common.ContentDescription.Premium), modifier = modifier)
    }
}

@Composable
fun PreviewAmaliaVideoAuthIcon(authLevel: AmaliaVideoAuthLevel) = VideoPreview {
    AmaliaVideoAuthIcon(authLevel = authLevel)
}

/*
 * Gives the podcast screens two small pieces, a loading placeholder modifier and a premium icon.
 * Both read their look from composition locals of the podcast theme.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.res.painterResource
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.LocalPodcastDestinationTheme
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.premiumlabel.LocalPremiumLabelStyle

/**
 * While loading, a plain block in the surface colour stands in for the content.
 */
fun Modifier.skeleton(showAsSkeleton: Boolean): Modifier = if (!showAsSkeleton) this else composed {
    // The empty drawWithContent skips drawing the content, so only the background shows while the
    // layout keeps the content's size.
    background(LocalPodcastDestinationTheme.current.colors.surface).drawWithContent { }
}

/**
 * The theme's premium icon.
 */
@Composable
fun PremiumLabel(modifier: Modifier = Modifier) {
    // When no premium label style is provided, nothing is drawn.
    LocalPremiumLabelStyle.current?.let {
        Image(painterResource(it.icon), provideString(StringKey.Common.ContentDescription.Premium), modifier)
    }
}

/*
 * Opens the podcast screen directly on one show's detail page for entry from video. The route
 * stack holds a single Detail destination built from showId.
 */
package com.pritefen.mcdpg

import androidx.compose.runtime.Composable

import kotlinx.coroutines.flow.emptyFlow

import nl.garnolin.mcdpg.amalia.destination.podcast.ui.PodcastDestinationRoot
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.navigation.MCDPGPodcastDestinationNavigationDestination
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.navigation.MCDPGPodcastDestinationRoute
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.MCDPGPodcastDestinationThemeType

@Composable
fun PodcastDestinationFromVideoDestination(
  showId: String,
  onBack: () -> Unit,
) {
    // Arguments are positional: an empty reselect flow, so reselection never fires, and a fixed
    // Dark theme.
    PodcastDestinationRoot(
        emptyFlow(),
        MCDPGPodcastDestinationRoute(listOf(MCDPGPodcastDestinationNavigationDestination.Detail(showId))),
        MCDPGPodcastDestinationThemeType.Dark,
        onBack,)
}

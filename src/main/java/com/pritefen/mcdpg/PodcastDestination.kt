/*
 * Shows the podcast screen and derives its starting route from an optional Bundle. A
 * "deeplink_podcasts" string is parsed, and only a DeepLink.Podcast result supplies the route. A
 * missing bundle, key or non-podcast link all fall back to the home route.
 */
package com.pritefen.mcdpg

import android.os.Bundle

import androidx.compose.runtime.Composable

import deeplink.DeepLink
import deeplink.DeepLinkParser

import kotlinx.coroutines.flow.Flow

import nl.garnolin.mcdpg.amalia.destination.podcast.ui.PodcastDestinationRoot
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.navigation.MCDPGPodcastDestinationRoute

@Composable
fun PodcastDestination(
  payload: Bundle?,
  reselect: Flow<Unit>,
  onBack: () -> Unit,
) {
  val route = payload.routeFromBundle()
  PodcastDestinationRoot(
    reselect = reselect,
    route = route,
    onFinish = onBack
  )
}



private fun Bundle?.routeFromBundle(): MCDPGPodcastDestinationRoute {
  val payload = this?.getString("deeplink_podcasts") ?: return MCDPGPodcastDestinationRoute.home

  val target = DeepLinkParser().parse(payload)
  // Any other parse result, including null, is discarded here, so the safe call below yields home.
  val detail = if (target is DeepLink.Podcast) target
               else null
  return detail?.route
         ?: MCDPGPodcastDestinationRoute.home
}

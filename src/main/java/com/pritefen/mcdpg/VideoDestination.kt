package com.pritefen.mcdpg

import android.os.Bundle

import androidx.compose.runtime.Composable

import kotlinx.coroutines.flow.Flow

import nl.garnolin.mcdpg.amalia.destination.video.ui.MCDPGVideoDestination
import nl.garnolin.mcdpg.amalia.destination.video.ui.navigation.MCDPGVideoDestinationRouteParser

@Composable
fun VideoDestination(
  payload: Bundle?,
  reselect: Flow<Unit>,
  onBack: () -> Unit,
) {
  // deepLink is null when payload is null or lacks "deeplink_videos". The parser receives it unchanged.
  val deepLink = payload?.getString("deeplink_videos")
  val route = MCDPGVideoDestinationRouteParser.create().fromDeepLinkOrDefault(deepLink)
  MCDPGVideoDestination(
    route = route,
    reselect = reselect,
    onFinish = onBack
  )
}

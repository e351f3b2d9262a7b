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
  // s is null when payload is null or lacks "deeplink_videos". The parser receives it unchanged.
  val s = payload?.getString("deeplink_videos")
  val r = MCDPGVideoDestinationRouteParser.create().fromDeepLinkOrDefault(s)
  MCDPGVideoDestination(
    route = r,
    reselect = reselect,
    onFinish = onBack
  )
}

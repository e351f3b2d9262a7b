/*
 * Public composable entry point that hands the route, the reselect flow and the finish callback to
 * VideoDestinationRoot.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui

import androidx.compose.runtime.Composable

import kotlinx.coroutines.flow.Flow

import nl.garnolin.mcdpg.amalia.destination.video.ui.navigation.MCDPGVideoDestinationRoute

@Composable
fun MCDPGVideoDestination(
    route: MCDPGVideoDestinationRoute,
    reselect: Flow<Unit>,
    onFinish: () -> Unit
) {
    VideoDestinationRoot(reselect, route, onFinish)
}

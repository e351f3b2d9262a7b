/*
 * Exposes the podcast destination's enabled features to composables through a composition local.
 * The value comes from the module's feature provider when the provider composable runs.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.local

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.AmaliaDestinationPodcastUiModule
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.MCDPGDestinationPodcastUiFeature
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext

/**
 * Outside a PodcastDestinationFeatureProvider the set is empty, so any check for a feature there
 * is false.
 */
val LocalPodcastDestinationFeatures = staticCompositionLocalOf { emptySet<MCDPGDestinationPodcastUiFeature>() }

/**
 * Provides the destination module's features to [content].
 */
@Composable
fun PodcastDestinationFeatureProvider(
    module: AmaliaDestinationPodcastUiModule = AmaliaKoinContext.instance.requireKoin("Inject koin instances").get(),
    content: @Composable () -> Unit,
) {
    // featureProvider() is called again on every recomposition of this function, and because the
    // local is static a new value recomposes all of content.
    CompositionLocalProvider(LocalPodcastDestinationFeatures provides module.featureProvider(), content = content)
}

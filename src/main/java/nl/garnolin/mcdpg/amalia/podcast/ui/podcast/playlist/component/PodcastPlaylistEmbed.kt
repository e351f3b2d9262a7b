/*
 * Shows one podcast playlist embed: state observed from a Koin-provided view model goes, with its
 * click, seek and about-toggle handlers, to the content composable inside a screen-reader
 * provider.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import nl.garnolin.mcdpg.amalia.common.compose.accessibility.AmaliaScreenReaderActiveProvider
import nl.garnolin.mcdpg.amalia.common.compose.koin.AmaliaKoinScopeProvider
import nl.garnolin.mcdpg.amalia.podcast.ui.podcast.playlist.component.model.PodcastPlaylistSlug
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Keying the default view model by the slug's string gives each distinct slug its own instance,
 * reused across recompositions.
 */
@Composable
public fun PodcastPlaylistEmbed(
    slug: PodcastPlaylistSlug,
    modifier: Modifier = Modifier,
    viewModel: PodcastPlaylistEmbedViewModel = koinViewModel(
        key = slug.toString(),
        scope = AmaliaKoinScopeProvider.get(),
        parameters = { parametersOf(slug) }
    )
) {
    // Recomposes on each new state emission.
    val state by viewModel.state.collectAsState()
    AmaliaScreenReaderActiveProvider {
        PodcastPlaylistEmbedContent(state, viewModel::onEpisodeClick, viewModel::onPlayButtonClick, viewModel::onSeekChange, viewModel::onSeekStop, viewModel::onToggleAbout, modifier)
    }
}

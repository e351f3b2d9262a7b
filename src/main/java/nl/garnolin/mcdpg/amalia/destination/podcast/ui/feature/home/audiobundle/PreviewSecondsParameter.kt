package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.audiobundle

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider

/**
 * Durations to preview an article card with, in seconds; none too.
 */
class PreviewSecondsParameter : CollectionPreviewParameterProvider<Int?>(listOf(null, 91, 3_600))

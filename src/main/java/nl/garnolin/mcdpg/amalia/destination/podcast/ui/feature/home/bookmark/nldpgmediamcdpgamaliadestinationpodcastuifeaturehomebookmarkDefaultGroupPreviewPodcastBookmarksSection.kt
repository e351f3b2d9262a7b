/*
 * Builds one preview entry per theme value from PodcastDestinationPreviewThemeProvider, each
 * holding a lambda that calls PreviewPodcastBookmarksSection with that value.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.bookmark

import preview.ComposablePreview
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview.PodcastDestinationPreviewThemeProvider

/**
 * Appending index i to the id string gives each theme value's entry its own id; toList() runs the
 * lazy sequence once, when this property is initialized.
 */
val nldpgmediamcdpgamaliadestinationpodcastuifeaturehomebookmarkDefaultGroupPreviewPodcastBookmarksSection = PodcastDestinationPreviewThemeProvider().values.iterator().asSequence().mapIndexed { i, previewParam ->
    ComposablePreview(
        "nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.bookmark_null_DefaultGroup_PreviewPodcastBookmarksSection_0_null_$i",
        "Default Group",
        "PreviewPodcastBookmarksSection",
        "",
        { PreviewPodcastBookmarksSection(previewParam) },
    )
}.toList()

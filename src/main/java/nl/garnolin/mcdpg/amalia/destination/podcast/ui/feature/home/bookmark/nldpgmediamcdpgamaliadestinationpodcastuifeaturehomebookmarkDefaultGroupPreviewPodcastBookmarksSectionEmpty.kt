/*
 * Produces one preview entry for each value from PodcastDestinationPreviewThemeProvider, each
 * wrapping a call to PreviewPodcastBookmarksSectionEmpty with that value.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.bookmark

import preview.ComposablePreview
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview.PodcastDestinationPreviewThemeProvider

/**
 * The id differs only by the trailing index i, so two theme values yield ids ending in 0 and 1.
 * The resulting list is fixed once the property is first read.
 */
val nldpgmediamcdpgamaliadestinationpodcastuifeaturehomebookmarkDefaultGroupPreviewPodcastBookmarksSectionEmpty = PodcastDestinationPreviewThemeProvider().values.iterator().asSequence().mapIndexed { i, previewParam ->
    ComposablePreview(
        "nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.bookmark_null_DefaultGroup_PreviewPodcastBookmarksSectionEmpty_0_null_$i",
        "Default Group",
        "PreviewPodcastBookmarksSectionEmpty",
        "",
        { PreviewPodcastBookmarksSectionEmpty(previewParam) },
    )
}.toList()

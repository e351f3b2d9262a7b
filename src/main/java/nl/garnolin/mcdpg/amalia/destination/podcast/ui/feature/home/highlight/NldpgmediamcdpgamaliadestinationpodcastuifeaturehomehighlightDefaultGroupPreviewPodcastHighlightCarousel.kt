/*
 * Builds one entry per theme from PodcastDestinationPreviewThemeProvider, each rendering
 * PreviewPodcastHighlightCarousel in that theme.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.highlight

import L5.b_2

import nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview.PodcastDestinationPreviewThemeProvider

/**
 * Entries follow the provider's order, and the id ends with the index, so three themes give ids
 * ending _0, _1 and _2.
 */
val nldpgmediamcdpgamaliadestinationpodcastuifeaturehomehighlightDefaultGroupPreviewPodcastHighlightCarousel: List<b_2> =
    PodcastDestinationPreviewThemeProvider().values.iterator().asSequence().mapIndexed { i, previewParam ->
        b_2(
            "nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.highlight_null_DefaultGroup_PreviewPodcastHighlightCarousel_0_null_$i",
            "Default Group",
            "PreviewPodcastHighlightCarousel",
            "",
            {
                // Each lambda captures its own previewParam, so each entry renders its own theme.
                PreviewPodcastHighlightCarousel(previewParam)
            },
            null,
            false,
        )
    }.toList()

package nl.garnolin.mcdpg.amalia.video.overlay.data

import nl.garnolin.mcdpg.amalia.model.ShareInfo

/**
 * A production that the video overlay offers, by its id of the video API ([mcId]), with what
 * sharing it sends.
 */
data class OverlayRecommendation(val mcId: String, val shareInfo: ShareInfo?)

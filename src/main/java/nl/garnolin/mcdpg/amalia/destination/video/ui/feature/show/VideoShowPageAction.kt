package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.show

import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoNavLink
import nl.garnolin.mcdpg.amalia.destination.video.data.network.response.VideoTileResponse

/**
 * What the user does on a show's page.
 */
sealed interface VideoShowPageAction {
    data object BackClick : VideoShowPageAction

    data object FeedbackClick : VideoShowPageAction

    data object Refresh : VideoShowPageAction

    /** A click on [link]; [data] is the tile it came from, when it came from one. */
    data class LinkClick(val link: AmaliaVideoNavLink, val data: VideoTileResponse?) : VideoShowPageAction

    data class ShareClick(val url: String, val title: String) : VideoShowPageAction
}

/*
 * Adds a show's own state and tracking on top of VideoPageViewModel. It passes a SHOW link with
 * showId, so the base loads the show page and tracks it as a show detail. Favourite and push state
 * are Compose state that start at false. The click handlers flip them and then report the new
 * value.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.show

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import nl.garnolin.mcdpg.amalia.analytics.destination.video.VideoDestinationContentType
import nl.garnolin.mcdpg.amalia.analytics.destination.video.VideoDestinationInteractionFactory
import nl.garnolin.mcdpg.amalia.analytics.destination.video.VideoDestinationListName
import nl.garnolin.mcdpg.amalia.analytics.destination.video.VideoDestinationPageType
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoNavLink
import nl.garnolin.mcdpg.amalia.destination.video.data.model.AmaliaVideoPageConfig
import nl.garnolin.mcdpg.amalia.destination.video.data.network.VideoDestinationApi
import nl.garnolin.mcdpg.amalia.destination.video.ui.common.page.VideoPageViewModel
import nl.garnolin.mcdpg.amalia.destination.video.ui.tracking.dispatch
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.AmaliaTrackingDispatcher

/**
 * A show's page. Beside what every page does, the show can be followed and its push messages
 * turned on, for as long as the page is open; each change and each share is tracked.
 */
class VideoShowPageViewModel internal constructor(
    private val showId: String,
    pageConfig: AmaliaVideoPageConfig,
    api: VideoDestinationApi,
    dispatcher: AmaliaTrackingDispatcher,
) : VideoPageViewModel(api, pageConfig, dispatcher, AmaliaVideoNavLink(AmaliaVideoNavLink.Type.SHOW, showId)) {

    var isFavouriteShow by mutableStateOf(false)
        private set

    var isSubscribed by mutableStateOf(false)
        private set

    fun onToggleFavouriteShow() {
        // Flips first, so the event matches the new state: starting from false, the first call
        // sends an add-to-list event and the second a remove event.
        isFavouriteShow = !isFavouriteShow
        val content = VideoDestinationContentType.VIDEO_SERIES
        dispatcher.dispatch(
            if (isFavouriteShow) VideoDestinationInteractionFactory.createInteractionAddToListEvent(showId, content, VideoDestinationListName.FAVORIETEN)
            else VideoDestinationInteractionFactory.createInteractionRemoveFromListEvent(showId, content, VideoDestinationListName.FAVORIETEN),
        )
    }

    fun onSubscribeClick() {
        // The event carries the new value, which is true after the first click.
        isSubscribed = !isSubscribed
        dispatcher.dispatch(VideoDestinationInteractionFactory.createInteractionPushSubscriptionEvent(isSubscribed, showId))
    }

    fun onShareClick() {
        // This only tracks the share; the share itself is not handled in this view model.
        dispatcher.dispatch(VideoDestinationInteractionFactory.createInteractionShareEvent(showId, VideoDestinationPageType.OVERVIEW, null))
    }
}

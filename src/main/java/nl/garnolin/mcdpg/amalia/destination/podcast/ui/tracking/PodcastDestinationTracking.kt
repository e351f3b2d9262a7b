/*
 * Turns the podcast destination's user actions into tracking events. Each method builds an event
 * with a generated analytics factory and sends it through one private dispatch helper. That helper
 * fetches the tracking dispatcher from Koin and wraps the event's name, a type, a fixed origin and
 * its parameters as strings. The properties provider registers the default parameters, built from
 * the SDK's version name, that accompany the destination's events. The home reducer counts
 * positions from zero and maps a missing title to an empty one.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.tracking

import nl.garnolin.mcdpg.amalia.analytics.destination.audio.AudioDestinationCallToActionType
import nl.garnolin.mcdpg.amalia.analytics.destination.audio.AudioDestinationContentType
import nl.garnolin.mcdpg.amalia.analytics.destination.audio.AudioDestinationGeneratedCodeTrackingEvent
import nl.garnolin.mcdpg.amalia.analytics.destination.audio.AudioDestinationInteractionFactory
import nl.garnolin.mcdpg.amalia.analytics.destination.audio.AudioDestinationListName
import nl.garnolin.mcdpg.amalia.analytics.destination.audio.AudioDestinationOverviewPageFactory
import nl.garnolin.mcdpg.amalia.analytics.destination.audio.AudioDestinationPageCategory
import nl.garnolin.mcdpg.amalia.analytics.destination.audio.AudioDestinationPageScreenName
import nl.garnolin.mcdpg.amalia.analytics.destination.audio.AudioDestinationPageTrackingFactory
import nl.garnolin.mcdpg.amalia.analytics.destination.audio.AudioDestinationPageType
import nl.garnolin.mcdpg.amalia.analytics.destination.audio.DefaultAudioDestinationParams
import nl.garnolin.mcdpg.amalia.analytics.destination.audio.DefaultAudioDestinationProvider
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinComponent
import nl.garnolin.mcdpg.amalia.sdk.version.AmaliaVersion
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.AmaliaTrackingDispatcher
import nl.garnolin.mcdpg.amalia.tracking.dispatcher.MCDPGTrackingEvent
import org.koin.core.component.get

/**
 * Sent as the origin of each event from this file, so the dispatcher can tell where it came from.
 */
private const val ORIGIN = "PodcastDestination"

/**
 * A Koin component only so the helper below can call get(); the dispatcher is looked up again on
 * every dispatch.
 */
private object Dispatcher : AmaliaKoinComponent

/**
 * Every parameter value is converted with toString(). The type defaults to Interaction, and only
 * onPageLoad passes Page.
 */
private fun AudioDestinationGeneratedCodeTrackingEvent.dispatch(type: String = "Interaction") =
    Dispatcher.get<AmaliaTrackingDispatcher>().dispatch(MCDPGTrackingEvent(name, type, ORIGIN, params.mapValues { it.value.toString() }))

/**
 * Sets the parameters that go with each of the destination's events.
 */
class PodcastDestinationTrackingPropertiesProvider {
    // Registers a lambda rather than a value, so the default parameters are built whenever the
    // provider asks for them.
    fun onInit() {
        DefaultAudioDestinationProvider.setDefaultParams { DefaultAudioDestinationParams(AmaliaVersion.NAME) }
    }
}

/**
 * Tracks what the user does on the podcast home page; positions count from 0, [title] names the
 * section.
 */
class PodcastDestinationInteractionTrackingReducerHome {
    /**
     * A screen-info event for the podcast overview, sent as Page rather than Interaction.
     */
    fun onPageLoad() = AudioDestinationPageTrackingFactory.createPageTrackingScreenInfoEvent(
        "podcasts", AudioDestinationContentType.AUDIO_SERIES, AudioDestinationPageCategory.AUDIO, "podcasts",
        AudioDestinationPageScreenName.SHOW_OVERVIEW, AudioDestinationPageType.OVERVIEW,
    ).dispatch("Page")

    /**
     * Each click method passes id, title, item index, then section index, in that order, and a
     * null title is sent as an empty string.
     */
    fun onPodcastAlbumClick(id: String, itemIndex: Int, sectionIndex: Int, title: String?) =
        AudioDestinationOverviewPageFactory.createOverviewPageTeaserClickPodcastInCarouselEvent(id, title.orEmpty(), itemIndex, sectionIndex).dispatch()

    /**
     * The same arguments as an album click, but recorded as a show in a carousel.
     */
    fun onPodcastHighlightClick(id: String, itemIndex: Int, sectionIndex: Int, title: String?) =
        AudioDestinationOverviewPageFactory.createOverviewPageTeaserClickShowInCarouselEvent(id, title.orEmpty(), itemIndex, sectionIndex).dispatch()

    /**
     * Records the episode as an audio production clicked in a carousel.
     */
    fun onEpisodeClick(id: String, itemIndex: Int, sectionIndex: Int, title: String?) =
        AudioDestinationOverviewPageFactory.createOverviewPageTeaserClickAudioProductionInCarouselEvent(id, title.orEmpty(), itemIndex, sectionIndex).dispatch()

    /**
     * The play button's click; the player tracks what it plays.
     */
    @Suppress("UNUSED_PARAMETER")
    fun onEpisodePlay(id: String, itemIndex: Int, sectionIndex: Int, title: String?) =
        AudioDestinationInteractionFactory.createInteractionCallToActionClickEvent("play", AudioDestinationCallToActionType.BUTTON).dispatch()

    /**
     * Uses the article's publication id and the section's title; the event carries no carousel
     * position type.
     */
    fun onArticleAudioClick(publicationId: String, itemIndex: Int, sectionIndex: Int, sectionTitle: String?) =
        AudioDestinationOverviewPageFactory.createOverviewPageTeaserClickAudioProductionEvent(publicationId, sectionTitle.orEmpty(), itemIndex, sectionIndex).dispatch()

    /**
     * Always recorded as removing an audio item from the continue-listening list.
     */
    fun onContinueListeningItemRemove(id: String) = AudioDestinationInteractionFactory
        .createInteractionRemoveFromListEvent(id, AudioDestinationContentType.AUDIO_ITEM, AudioDestinationListName.LUISTER_VERDER).dispatch()

    /**
     * The flag picks the event: true records adding the item to the user's list, false records
     * removing it from that list; either is sent as Interaction.
     */
    fun onBookmarkChanged(id: String, bookmarked: Boolean) = if (bookmarked) {
        AudioDestinationInteractionFactory.createInteractionAddToListEvent(id, AudioDestinationContentType.AUDIO_ITEM, AudioDestinationListName.MIJN_LIJST)
    } else {
        AudioDestinationInteractionFactory.createInteractionRemoveFromListEvent(id, AudioDestinationContentType.AUDIO_ITEM, AudioDestinationListName.MIJN_LIJST)
    }.dispatch()
}

/*
 * Checks the audio analytics factories. Every event merges the default params set through
 * DefaultAudioDestinationProvider with its name and its own values. Enum values are written as
 * their own strings, such as audio-series for AUDIO_SERIES. A null optional value leaves its key
 * out, and list names are built from a prefix and the given name.
 */
package nl.garnolin.mcdpg.amalia.analytics.destination.audio

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test

class AudioDestinationEventsTest {

    @Before
    fun setUp() {
        // The factories read the defaults through the provider, so they must be set before any
        // factory call.
        DefaultAudioDestinationProvider.setDefaultParams { DefaultAudioDestinationParams("1.2") }
    }

    @Test
    fun interactionEventsCarryDefaultsNameAndValues() {
        val event = AudioDestinationInteractionFactory.createInteractionAddToListEvent(
            "urn:1", AudioDestinationContentType.AUDIO_SERIES, AudioDestinationListName.LUISTER_VERDER,
        )

        assertEquals("add_to_list", event.name)
        assertEquals(
            mapOf(
                "player_version" to "1.2", "yaml_version" to "0.0.4", "name" to "add_to_list",
                "content_id" to "urn:1", "content_type" to "audio-series", "list_name" to "luister verder",
            ),
            event.params,
        )
        val push = AudioDestinationInteractionFactory.createInteractionPushSubscriptionEvent(false, "urn:2")
        // This factory stores the boolean as the string false.
        assertEquals("false", push.params["subscribed"])
    }

    @Test
    fun optionalValuesAreLeftOutWhenNull() {
        val share = AudioDestinationInteractionFactory.createInteractionShareEvent("urn:1", AudioDestinationPageType.PLAYER, null)
        assertFalse(share.params.containsKey("method"))

        val teaser = AudioDestinationOverviewPageFactory.createOverviewPageTeaserClickPodcastInCarouselEvent("urn:3", "top", 2, null)
        assertEquals("teaser_click", teaser.name)
        // The list key joins a fixed prefix and the given name with an underscore, "top" giving
        // audio-serie-swimlane_top; position keeps its Int type.
        assertEquals("audio-serie-swimlane_top", teaser.params["list"])
        assertEquals(2, teaser.params["position"])
        assertFalse(teaser.params.containsKey("list_position"))
    }

    @Test
    fun pageAndProductionEvents() {
        val screen = AudioDestinationPageTrackingFactory.createPageTrackingScreenInfoEvent(
            "urn:4", AudioDestinationContentType.AUDIO_ITEM, AudioDestinationPageCategory.AUDIO, "audio/home",
            AudioDestinationPageScreenName.entries.first(), AudioDestinationPageType.OVERVIEW,
        )
        assertEquals("screen_info", screen.name)
        assertEquals("Audio", screen.params["page_category"])
        // Page tracking events carry no name key, unlike interaction events.
        assertFalse(screen.params.containsKey("name"))

        val linkbar = AudioDestinationProductionPageFactory.createProductionPageTeaserClickLinkbarEvent("urn:5", "x", 0, 1)
        // The linkbar list is audio-list-_ plus the name, here x; the arguments are position 0,
        // then list position 1.
        assertEquals("audio-list-_x", linkbar.params["list"])
        assertEquals(1, linkbar.params["list_position"])
    }
}

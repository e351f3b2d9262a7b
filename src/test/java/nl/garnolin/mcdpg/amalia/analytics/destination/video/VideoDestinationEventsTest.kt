/*
 * Checks the video analytics factories: defaults from DefaultVideoDestinationProvider are merged
 * into each event along with its name and values, null positions drop their keys, and the list
 * prefix differs between the overview page and the production page.
 */
package nl.garnolin.mcdpg.amalia.analytics.destination.video

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class VideoDestinationEventsTest {

    @Test
    fun eventsCarryDefaultsAndOwnKeys() {
        // Set inside the test, since this class has no setUp.
        DefaultVideoDestinationProvider.setDefaultParams { DefaultVideoDestinationParams("3.0") }

        val event = VideoDestinationInteractionFactory.createInteractionShareEvent("urn:1", VideoDestinationPageType.PLAYER, "whatsapp")
        assertEquals("share", event.name)
        assertEquals(
            mapOf(
                "player_version" to "3.0", "yaml_version" to "0.0.1", "name" to "share",
                "content_id" to "urn:1", "method" to "whatsapp", "page_type" to "player",
            ),
            event.params,
        )

        val teaser = VideoDestinationOverviewPageFactory.createOverviewPageTeaserClickVideoProductionEvent("urn:2", "nieuw", 3, 4)
        assertEquals("teaser_click", teaser.name)
        // Overview lists use the video-list-_ prefix, while the production page's carousel below
        // uses video-list_ without the hyphen.
        assertEquals("video-list-_nieuw", teaser.params["list"])
        assertEquals("video-item", teaser.params["type"])
        assertEquals(4, teaser.params["list_position"])

        val banner = VideoDestinationOverviewPageFactory.createOverviewPageTeaserClickBannerEvent("urn:3", 0, null)
        // A banner has no list name, and with a null list position it carries neither key.
        assertFalse(banner.params.containsKey("list"))
        assertFalse(banner.params.containsKey("list_position"))

        val production = VideoDestinationProductionPageFactory.createProductionPageTeaserClickVideoProductionInCarouselEvent("urn:4", "meer", 1, null)
        assertEquals("player", production.params["page_type"])
        assertEquals("video-list_meer", production.params["list"])
    }
}

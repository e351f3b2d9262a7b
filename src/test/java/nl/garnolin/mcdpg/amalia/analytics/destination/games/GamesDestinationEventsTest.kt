/*
 * Checks GamesDestinationAnalyticsEventFactory, which takes a lambda for its default properties
 * and calls it for each event, so changing version between calls shows up in the events built
 * afterwards. Teaser props, fixed keys and each event's own values are merged with those defaults.
 */
package nl.garnolin.mcdpg.amalia.analytics.destination.games

import org.junit.Assert.assertEquals
import org.junit.Test

class GamesDestinationEventsTest {

    @Test
    fun eventsCarryTheCurrentDefaultsTeaserPropsAndOwnKeys() {
        var version = "1.0"
        val factory = GamesDestinationAnalyticsEventFactory { GamesDestinationDefaultProperties(version) }

        // The teaser props add content_id and position, a null list position is left out, and the
        // bundle name becomes game-bundle_puzzels.
        val click = factory.createHomePageBundleItemClickEvent(GamesDestinationTeaserClickProps("urn:g1", 2, null), "puzzels")
        assertEquals("teaser_click", click.name)
        assertEquals(
            mapOf("player_version" to "1.0", "content_id" to "urn:g1", "position" to 2, "list" to "game-bundle_puzzels", "type" to "game-detail"),
            click.params,
        )
        assertEquals(1, factory.createHomePageNewsTeaserClickEvent(GamesDestinationTeaserClickProps("urn:g2", 0, 1)).params["list_position"])

        version = "1.1"
        val push = factory.createGameDetailPushSubscriptionChangeEvent("urn:g3", true)
        assertEquals("push_subscription_change", push.name)
        // Unlike the audio factories, this one keeps subscribed as a Boolean.
        assertEquals(mapOf("player_version" to "1.1", "urn" to "urn:g3", "subscribed" to true), push.params)

        val screen = factory.createGameDetailScreenInfoEvent("g4")
        assertEquals("screen_info", screen.name)
        assertEquals(
            mapOf("player_version" to "1.1", "game_id" to "g4", "page_type" to "game", "page_category" to "Game", "page_screen_name" to "game-detail"),
            screen.params,
        )
    }
}

package nl.garnolin.mcdpg.amalia.analytics.destination.games

/**
 * Factory object with a function for creating all available analytics events for the Games destination.
 *
 * @param gamesDestinationDefaultPropertiesProvider Provides the default properties that are added to every event.
 */
class GamesDestinationAnalyticsEventFactory(
    private val gamesDestinationDefaultPropertiesProvider: GamesDestinationDefaultPropertiesProvider,
) {
    /**
     * Creates a [GamesDestinationAnalyticsEvent] for showing a bundle detail screen.
     *
     * @return Returns a [GamesDestinationAnalyticsEvent] instance.
     */
    fun createBundleDetailScreenInfoEvent(): GamesDestinationAnalyticsEvent {
        // provide() is called anew for every event built, not once when the factory is
        // constructed.
        return GamesDestinationAnalyticsEvent(
            name = "screen_info",
            params =
                GamesDestinationAnalyticsEventParams()
                    .also {
                        // Defaults go in first and the page keys after them, so on a key clash the
                        // page value is the one written last.
                        it.putAll(gamesDestinationDefaultPropertiesProvider.provide().toParameters())
                        // Bundle detail and home share page_type and page_category, so
                        // page_screen_name is the only key here that tells the two screen_info
                        // events apart.
                        it.putString("page_type", "overview")
                        it.putString("page_category", "Game")
                        it.putString("page_screen_name", "game-bundle-overview")
                    },
        )
    }

    /**
     * Creates a [GamesDestinationAnalyticsEvent] for clicking on a teaser item on a bundle detail screen with the teaser click parameters and the following parameters:
     *
     * - list: game-detail-list_{slug}
     * - type: "game-detail"
     *
     * @param teaserClickProps [GamesDestinationTeaserClickProps] with the teaser click parameters.
     * @param listSlug Slug that replaces {slug} in the 'list' parameter.
     * @return Returns a [GamesDestinationAnalyticsEvent] instance.
     */
    fun createBundleDetailTeaserClickEvent(
        teaserClickProps: GamesDestinationTeaserClickProps,
        listSlug: String,
    ): GamesDestinationAnalyticsEvent {
        return GamesDestinationAnalyticsEvent(
            name = "teaser_click",
            params =
                GamesDestinationAnalyticsEventParams()
                    .also {
                        // Order is defaults, then teaser props, then list and type. A list or type
                        // key coming from the teaser props is written before the fixed values
                        // below.
                        it.putAll(gamesDestinationDefaultPropertiesProvider.provide().toParameters())
                        it.putAll(teaserClickProps.toParameters())
                        // replace() swaps every "{slug}" in a single pass. For example, slug
                        // "puzzels" gives "game-detail-list_puzzels", and an empty slug leaves a
                        // trailing "_". A slug that itself contains "{slug}" is not expanded
                        // again.
                        it.putString("list", "game-detail-list_{slug}".replace("{slug}", listSlug))
                        it.putString("type", "game-detail")
                    },
        )
    }

    /**
     * Creates a [GamesDestinationAnalyticsEvent] for clicking on a teaser item on a dynamic touchpoint screen with the teaser click parameters and the following parameters:
     *
     * - list: game-dynamic-bundle_{slug}
     * - type: "game-detail"
     *
     * @param teaserClickProps [GamesDestinationTeaserClickProps] with the teaser click parameters.
     * @param listSlug Slug that replaces {slug} in the 'list' parameter.
     * @return Returns a [GamesDestinationAnalyticsEvent] instance.
     */
    fun createDynamicTouchpointTeaserClickEvent(
        teaserClickProps: GamesDestinationTeaserClickProps,
        listSlug: String,
    ): GamesDestinationAnalyticsEvent {
        return GamesDestinationAnalyticsEvent(
            name = "teaser_click",
            params =
                GamesDestinationAnalyticsEventParams()
                    .also {
                        // Same steps as the bundle detail click. Only the list prefix
                        // "game-dynamic-bundle_" marks the click as coming from a dynamic
                        // touchpoint, since type is also "game-detail".
                        it.putAll(gamesDestinationDefaultPropertiesProvider.provide().toParameters())
                        it.putAll(teaserClickProps.toParameters())
                        // For example, slug "weekend" gives "game-dynamic-bundle_weekend".
                        it.putString("list", "game-dynamic-bundle_{slug}".replace("{slug}", listSlug))
                        it.putString("type", "game-detail")
                    },
        )
    }

    /**
     * Creates a [GamesDestinationAnalyticsEvent] for changing a push notification subscription status on the game detail screen with the following parameters:
     *
     * - subscribed: new subscription status
     * - urn: urn of the game
     *
     * @return Returns a [GamesDestinationAnalyticsEvent] instance.
     */
    fun createGameDetailPushSubscriptionChangeEvent(
        gameUrn: String,
        subscribed: Boolean,
    ): GamesDestinationAnalyticsEvent {
        return GamesDestinationAnalyticsEvent(
            name = "push_subscription_change",
            params =
                GamesDestinationAnalyticsEventParams()
                    .also {
                        // This event takes no teaser props; it carries only the defaults, urn and
                        // subscribed.
                        it.putAll(gamesDestinationDefaultPropertiesProvider.provide().toParameters())
                        it.putString("urn", gameUrn)
                        // Sent as a Boolean here, whereas the video destination's push event sends
                        // the strings "true" and "false".
                        it.putBoolean("subscribed", subscribed)
                    },
        )
    }

    /**
     * Creates a [GamesDestinationAnalyticsEvent] for showing a game detail screen.
     *
     * @param gameId ID of published game.
     * @return Returns a [GamesDestinationAnalyticsEvent] instance.
     */
    fun createGameDetailScreenInfoEvent(gameId: String): GamesDestinationAnalyticsEvent {
        return GamesDestinationAnalyticsEvent(
            name = "screen_info",
            params =
                GamesDestinationAnalyticsEventParams()
                    .also {
                        // This is the only screen_info event that carries game_id; the overview
                        // screens send no identifier.
                        it.putAll(gamesDestinationDefaultPropertiesProvider.provide().toParameters())
                        it.putString("game_id", gameId)
                        it.putString("page_type", "game")
                        it.putString("page_category", "Game")
                        it.putString("page_screen_name", "game-detail")
                    },
        )
    }

    /**
     * Creates a [GamesDestinationAnalyticsEvent] for clicking on a teaser item on a game detail screen with the teaser click parameters and the following parameters:
     *
     * - list: "game-detail-list"
     * - type: "game-publication"
     *
     * @param teaserClickProps [GamesDestinationTeaserClickProps] with the teaser click parameters.
     * @return Returns a [GamesDestinationAnalyticsEvent] instance.
     */
    fun createGameDetailTeaserClickEvent(teaserClickProps: GamesDestinationTeaserClickProps): GamesDestinationAnalyticsEvent {
        return GamesDestinationAnalyticsEvent(
            name = "teaser_click",
            params =
                GamesDestinationAnalyticsEventParams()
                    .also {
                        it.putAll(gamesDestinationDefaultPropertiesProvider.provide().toParameters())
                        it.putAll(teaserClickProps.toParameters())
                        // Fixed value with no slug. It shares the "game-detail-list" prefix with
                        // the bundle detail click's "game-detail-list_{slug}", so type
                        // "game-publication" is what separates the two.
                        it.putString("list", "game-detail-list")
                        it.putString("type", "game-publication")
                    },
        )
    }

    /**
     * Creates a [GamesDestinationAnalyticsEvent] for clicking on a bundle item on a home screen with the teaser click parameters and the following parameters:
     *
     * - list: game-bundle_{slug}
     * - type: "game-detail"
     *
     * @param teaserClickProps [GamesDestinationTeaserClickProps] with the teaser click parameters.
     * @param listSlug Slug that replaces {slug} in the 'list' parameter.
     * @return Returns a [GamesDestinationAnalyticsEvent] instance.
     */
    fun createHomePageBundleItemClickEvent(
        teaserClickProps: GamesDestinationTeaserClickProps,
        listSlug: String,
    ): GamesDestinationAnalyticsEvent {
        return GamesDestinationAnalyticsEvent(
            name = "teaser_click",
            params =
                GamesDestinationAnalyticsEventParams()
                    .also {
                        it.putAll(gamesDestinationDefaultPropertiesProvider.provide().toParameters())
                        it.putAll(teaserClickProps.toParameters())
                        // For example, slug "klassiekers" gives "game-bundle_klassiekers".
                        it.putString("list", "game-bundle_{slug}".replace("{slug}", listSlug))
                        it.putString("type", "game-detail")
                    },
        )
    }

    /**
     * Creates a [GamesDestinationAnalyticsEvent] for clicking on a featured item on a home screen with the teaser click parameters and the following parameters:
     *
     * - list: game-featured_{slug}
     * - type: "game-detail"
     *
     * @param teaserClickProps [GamesDestinationTeaserClickProps] with the teaser click parameters.
     * @param listSlug Slug that replaces {slug} in the 'list' parameter.
     * @return Returns a [GamesDestinationAnalyticsEvent] instance.
     */
    fun createHomePageFeaturedItemClickEvent(
        teaserClickProps: GamesDestinationTeaserClickProps,
        listSlug: String,
    ): GamesDestinationAnalyticsEvent {
        return GamesDestinationAnalyticsEvent(
            name = "teaser_click",
            params =
                GamesDestinationAnalyticsEventParams()
                    .also {
                        it.putAll(gamesDestinationDefaultPropertiesProvider.provide().toParameters())
                        it.putAll(teaserClickProps.toParameters())
                        // For example, slug "uitgelicht" gives "game-featured_uitgelicht".
                        it.putString("list", "game-featured_{slug}".replace("{slug}", listSlug))
                        it.putString("type", "game-detail")
                    },
        )
    }

    /**
     * Creates a [GamesDestinationAnalyticsEvent] for clicking on a news teaser item on a home screen with the teaser click parameters and the following parameters:
     *
     * - list: "game-news-list"
     * - type: "game-news"
     *
     * @param teaserClickProps [GamesDestinationTeaserClickProps] with the teaser click parameters.
     * @return Returns a [GamesDestinationAnalyticsEvent] instance.
     */
    fun createHomePageNewsTeaserClickEvent(teaserClickProps: GamesDestinationTeaserClickProps): GamesDestinationAnalyticsEvent {
        return GamesDestinationAnalyticsEvent(
            name = "teaser_click",
            params =
                GamesDestinationAnalyticsEventParams()
                    .also {
                        it.putAll(gamesDestinationDefaultPropertiesProvider.provide().toParameters())
                        it.putAll(teaserClickProps.toParameters())
                        // Fixed list with no slug; "game-news" is the only teaser click type that
                        // is neither game-detail nor game-publication.
                        it.putString("list", "game-news-list")
                        it.putString("type", "game-news")
                    },
        )
    }

    /**
     * Creates a [GamesDestinationAnalyticsEvent] for clicking on a playlist item on a home screen with the teaser click parameters and the following parameters:
     *
     * - list: game-list_{slug}
     * - type: "game-detail"
     *
     * @param teaserClickProps [GamesDestinationTeaserClickProps] with the teaser click parameters.
     * @param listSlug Slug that replaces {slug} in the 'list' parameter.
     * @return Returns a [GamesDestinationAnalyticsEvent] instance.
     */
    fun createHomePagePlaylistItemClickEvent(
        teaserClickProps: GamesDestinationTeaserClickProps,
        listSlug: String,
    ): GamesDestinationAnalyticsEvent {
        return GamesDestinationAnalyticsEvent(
            name = "teaser_click",
            params =
                GamesDestinationAnalyticsEventParams()
                    .also {
                        it.putAll(gamesDestinationDefaultPropertiesProvider.provide().toParameters())
                        it.putAll(teaserClickProps.toParameters())
                        // For example, slug "dagelijks" gives "game-list_dagelijks".
                        it.putString("list", "game-list_{slug}".replace("{slug}", listSlug))
                        it.putString("type", "game-detail")
                    },
        )
    }

    /**
     * Creates a [GamesDestinationAnalyticsEvent] for clicking on a recently played teaser item on a home screen with the teaser click parameters and the following parameters:
     *
     * - list: "game-recently-played"
     * - type: "game-detail"
     *
     * @param teaserClickProps [GamesDestinationTeaserClickProps] with the teaser click parameters.
     * @return Returns a [GamesDestinationAnalyticsEvent] instance.
     */
    fun createHomePageRecentlyPlayedTeaserClickEvent(teaserClickProps: GamesDestinationTeaserClickProps): GamesDestinationAnalyticsEvent {
        return GamesDestinationAnalyticsEvent(
            name = "teaser_click",
            params =
                GamesDestinationAnalyticsEventParams()
                    .also {
                        it.putAll(gamesDestinationDefaultPropertiesProvider.provide().toParameters())
                        it.putAll(teaserClickProps.toParameters())
                        // Fixed list with no slug, because recently played is one per user rather
                        // than one per bundle.
                        it.putString("list", "game-recently-played")
                        it.putString("type", "game-detail")
                    },
        )
    }

    /**
     * Creates a [GamesDestinationAnalyticsEvent] for showing a home screen.
     *
     * @return Returns a [GamesDestinationAnalyticsEvent] instance.
     */
    fun createHomePageScreenInfoEvent(): GamesDestinationAnalyticsEvent {
        return GamesDestinationAnalyticsEvent(
            name = "screen_info",
            params =
                GamesDestinationAnalyticsEventParams()
                    .also {
                        it.putAll(gamesDestinationDefaultPropertiesProvider.provide().toParameters())
                        // Matches the bundle detail screen_info except for page_screen_name
                        // "game-overview".
                        it.putString("page_type", "overview")
                        it.putString("page_category", "Game")
                        it.putString("page_screen_name", "game-overview")
                    },
        )
    }
}

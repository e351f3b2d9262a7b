/*
 * Lists the app's main tabs, each with a position index, the navigation destination that
 * represents the tab, a page world name, and the destination to show when the tab is reselected.
 * NO_CHANGES_NEEDED and STAY_ON_REGIO_OR_NEWS have negative ids and mark how a deep link should
 * treat the current tab. fromTabId maps a destination id back to its entry.
 */
package com.pritefen

enum class MainTab(
    val index: Int,
    val tabId: Int,
    val pageWorldIdentifier: String,
    val reselectDestination: Int,
) {
    NO_CHANGES_NEEDED(
        index = -2,
        tabId = -2,
        pageWorldIdentifier = "",
        reselectDestination = -2,
    ),
    NEWS(
        index = 0,
        tabId = R.id.a_news_activity,
        pageWorldIdentifier = "Nieuws",
        reselectDestination = R.id.nieuws_fragment
    ),
    REGION(
        index = 1,
        tabId = R.id.a_region_activity,
        pageWorldIdentifier = "Regio",
        reselectDestination = R.id.a_region_no_regio_fragment
    ),
    VIDEO(
        index = 2,
        tabId = R.id.video_world_main_fragment,
        pageWorldIdentifier = "Video",
        reselectDestination = R.id.videoHomeFragment
    ),
    FUN(
        index = 3,
        tabId = R.id.fun_world_main_fragment,
        pageWorldIdentifier = "Fun",
        reselectDestination = R.id.funWorldHomeFragment,
    ),
    SUPER_MENU(
        index = 4,
        tabId = R.id.tabin,
        pageWorldIdentifier = "super_menu",
        reselectDestination = R.id.tabin,
    ),
    PODCASTS(
        index = 5,
        tabId = R.id.podcasts_overview_fragment,
        pageWorldIdentifier = "Podcasts",
        reselectDestination = R.id.podcasts_overview_fragment,
    ),
    STAY_ON_REGIO_OR_NEWS(
        index = 6,
        tabId = -1,
        pageWorldIdentifier = "",
        reselectDestination = -2,
    );
    // DON'T CHANGE OR ADD ANY VALUES, USE THE INDEX !

    companion object {
        /**
         * Returns the first entry whose tabId matches, and NEWS for null or unmatched ids. For
         * example, -2 gives NO_CHANGES_NEEDED and -1 gives STAY_ON_REGIO_OR_NEWS.
         */
        fun fromTabId(tabId: Int?): MainTab {
            return entries.firstOrNull { it.tabId == tabId } ?: NEWS
        }
    }
}

package model

/**
 * The kind of an article component, as the back end names it in the component's `type` field
 * ([value]). Components of a type that the app doesn't know are UNKNOWN and are not shown.
 */
enum class ComponentType(val value: String) {
    PICTURE("picture"),
    TITLE("title"),
    QUESTION("question"),
    ANSWER("answer"),
    QUOTE("quote"),
    PUBLISH_INFO("publish_info"),
    SHARE_BUTTONS("share_buttons"),
    RATING("rating"),
    INTRO("intro"),
    SNIPPET("snippet"),
    PARAGRAPH("paragraph"),
    AD("ad"),
    SUB_HEADER("sub_header"),
    VIDEO_PRODUCTION("video_production"),
    VIDEO("video"),
    TWITTER_TWEET("twitter_tweet"),
    TWITTER_TIMELINE("twitter_timeline"),
    LIVE_FEED_MATCH_SUMMARY("live_feed_match_summary"),
    POLL("poll"),
    MOMENT("moment"),
    NOTIFICATION_SUGGESTION("notification_suggestion"),
    SPOTIFY("spotify"),
    TTS("tts"),
    TABLE_OF_CONTENTS("table_of_contents"),
    AUTHOR_INFO("author_info"),
    INLINE_ARTICLE("inline_article"),
    INSET("inset"),
    LIVE_BLOG("live_blog"),
    UNKNOWN("unknown"),
}

/*
 * Lists the player playback modes; toDict sends the hyphenated value string under
 * player_playback_mode, not the enum name, so renaming a constant changes nothing that is sent.
 */
package nl.garnolin.mcdpg.amalia.analytics.player.video

public enum class VideoPlayerPlayerPlaybackMode(public val `value`: String) {
    ARTICLE_AUDIO_EMBED("article-audio-embed"),
    AUDIO_BUNDLE("audio-bundle"),
    DESTINATION_INLINE("destination-inline"),
    DESTINATION_OVERLAY("destination-overlay"),
    EMBED_IFRAME("embed-iframe"),
    EMBED_INLINE("embed-inline"),
    EMBED_PLAYLIST("embed-playlist"),
    FUN("fun"),
    NATIVE_EMBED("native-embed"),
    NATIVE_OVERLAY("native-overlay"),
}

package nl.garnolin.mcdpg.amalia.audio.playback.intent

import android.content.Intent
import nl.garnolin.mcdpg.amalia.audio.article.data.domain.model.MCDPGArticleAudioMetadata
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.MCDPGAudioPlayerPlaybackMode

/**
 * Builds the intents that open the SDK's audio player.
 */
class MCDPGAudioIntentFactory private constructor() {

    /**
     * Plays the podcast episode [podcastId], then the episodes of [queue] after it.
     */
    fun createPodcastIntent(
        podcastId: String,
        shouldAutoStart: Boolean,
        playerPlaybackMode: MCDPGAudioPlayerPlaybackMode,
        queue: List<String> = emptyList(),
    ): Intent = Intent(ACTION_PLAY_PODCAST)
        .putExtra(EXTRA_PODCAST_ID, podcastId)
        .putStringArrayListExtra(EXTRA_QUEUE, ArrayList(queue))
        .putExtra(EXTRA_AUTO_START, shouldAutoStart)
        .putExtra(EXTRA_PLAYBACK_MODE, playerPlaybackMode.name)

    /**
     * Plays the article audio of [audioItems] as one queue, from the item at [startIndex].
     */
    fun createQueuedArticleAudioIntent(
        audioItems: List<MCDPGArticleAudioMetadata>,
        startIndex: Int,
        autoPlay: Boolean,
        playbackMode: MCDPGAudioPlayerPlaybackMode,
    ): Intent = Intent(ACTION_OPEN_PLAYER)
        .putExtra(EXTRA_ARTICLE_AUDIO_ITEMS, ArrayList(audioItems))
        .putExtra(EXTRA_START_INDEX, startIndex)
        .putExtra(EXTRA_AUTO_START, autoPlay)
        .putExtra(EXTRA_PLAYBACK_MODE, playbackMode.name)

    /**
     * Opens the audio player on what plays now.
     */
    fun createAudioPlayerIntent(): Intent = Intent(ACTION_OPEN_PLAYER)

    companion object {
        const val ACTION_PLAY_PODCAST = "nl.garnolin.mcdpg.amalia.audio.playback.PLAY_PODCAST"
        const val ACTION_OPEN_PLAYER = "nl.garnolin.mcdpg.amalia.audio.playback.OPEN_PLAYER"
        const val EXTRA_PODCAST_ID = "podcast_id"
        const val EXTRA_QUEUE = "queue"
        const val EXTRA_ARTICLE_AUDIO_ITEMS = "article_audio_items"
        const val EXTRA_START_INDEX = "start_index"
        const val EXTRA_AUTO_START = "auto_start"
        const val EXTRA_PLAYBACK_MODE = "playback_mode"

        fun create() = MCDPGAudioIntentFactory()
    }
}

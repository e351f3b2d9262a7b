/*
 * Shows the audio player screen in Compose and decides on creation whether to load a new queue or
 * show the player that is already current. A fresh launch whose intent carries a podcast id or
 * article audio items runs load in lifecycleScope. Load fetches each item, builds tracking
 * parameters and hands the queue to the current player provider. Every other launch, including a
 * recreation with saved state, takes the provider's current player. The Compose state fields
 * player and failed are the only link between loading and drawing.
 */
package nl.garnolin.mcdpg.amalia.audio.playback

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import androidx.lifecycle.lifecycleScope
import coil.compose.AsyncImage
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.analytics.player.audio.AudioPlayerPlayerStartingMethod
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.audio.article.data.domain.model.MCDPGArticleAudioMetadata
import nl.garnolin.mcdpg.amalia.audio.article.data.repo.AmaliaArticleAudioMapper
import nl.garnolin.mcdpg.amalia.audio.article.data.repo.AmaliaArticleAudioRepository
import nl.garnolin.mcdpg.amalia.audio.playback.intent.MCDPGAudioIntentFactory
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.common.player.session.AmaliaPlayerSessionIdProvider
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinComponent
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioPlayable
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.AmaliaAudioTrackingParameters
import nl.garnolin.mcdpg.amalia.player.modern.audio.model.MCDPGAudioPlayerPlaybackMode
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.AmaliaAudioPlayer
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.currentowner.AmaliaCurrentAudioPlayerProvider
import nl.garnolin.mcdpg.amalia.player.modern.audio.player.audio.ext.setNextPlaybackSpeed
import nl.garnolin.mcdpg.amalia.player.modern.audio.statemachine.model.AmaliaAudioPlayerPlaybackState
import nl.garnolin.mcdpg.amalia.podcast.data.episode.PodcastEpisodeApi
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult
import org.koin.core.component.inject

/**
 * The SDK's audio player screen, opened by [MCDPGAudioIntentFactory] intents. An intent with a
 * podcast episode (and its queue) or with article audio loads those items and plays them in a new
 * current player; any other shows the current player.
 */
class AmaliaAudioPlayerActivity : ComponentActivity(), AmaliaKoinComponent {

    /**
     * Resolved lazily from the SDK's Koin container on first read. The playback module below
     * supplies the live label image and the share feature set used while drawing.
     */
    private val playerProvider: AmaliaCurrentAudioPlayerProvider by inject()
    private val module: AmaliaAudioPlaybackModule by inject()
    private val episodeApi: PodcastEpisodeApi by inject()
    private val articleAudioRepository: AmaliaArticleAudioRepository by inject()
    private val articleAudioMapper: AmaliaArticleAudioMapper by inject()

    /**
     * Compose state: when load sets it after its fetches, the screen recomposes. Null means
     * loading unless failed is set.
     */
    private var player by mutableStateOf<AmaliaAudioPlayer?>(null)
    /**
     * Once true it stays true for this instance, and the error text wins even if a player exists,
     * because it is checked first.
     */
    private var failed by mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Either extra marks an intent that asks for loading. An open-player intent without them
        // only shows what plays now.
        val loads = intent.hasExtra(MCDPGAudioIntentFactory.EXTRA_PODCAST_ID) ||
            intent.hasExtra(MCDPGAudioIntentFactory.EXTRA_ARTICLE_AUDIO_ITEMS)
        // Loading only on a fresh start keeps a recreated activity from fetching again and calling
        // play again; it takes whatever player is current instead.
        if (savedInstanceState == null && loads) {
            // The fetches suspend, so the first frame shows the loading text.
            lifecycleScope.launch { load(intent) }
        } else {
            // May be null when nothing plays, which leaves the screen on the loading text.
            player = playerProvider.currentPlayer
        }
        setContent {
            MaterialTheme {
                Surface(Modifier.fillMaxSize()) { AudioPlayerScreen(player, failed) }
            }
        }
    }

    /**
     * Fetches every item of the intent's queue; one that can't be had fails the whole queue.
     */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    private suspend fun load(intent: Intent) {
        // A missing extra means false, which also selects CLICKTOPLAY below.
        val autoPlay = intent.getBooleanExtra(MCDPGAudioIntentFactory.EXTRA_AUTO_START, false)
        // The playback mode extra must hold an MCDPGAudioPlayerPlaybackMode name, as the intent
        // factory writes it. A missing extra fails at !!, and an unknown name fails in valueOf.
        // Each load makes a new session id.
        val tracking = AmaliaAudioTrackingParameters(
            MCDPGAudioPlayerPlaybackMode.valueOf(intent.getStringExtra(MCDPGAudioIntentFactory.EXTRA_PLAYBACK_MODE)!!),
            if (autoPlay) AudioPlayerPlayerStartingMethod.AUTOPLAY else AudioPlayerPlayerStartingMethod.CLICKTOPLAY,
            AmaliaPlayerSessionIdProvider.newSessionId(),
        )
        // If an intent carries both a podcast id and article items, the podcast id wins.
        val podcastId = intent.getStringExtra(MCDPGAudioIntentFactory.EXTRA_PODCAST_ID)
        // Items are fetched one after another in list order. The id leads, then the queue extra,
        // so id "a" with queue ["b","c"] plays a, b, c. In the article branch, each publicationId
        // is fetched and the mapper joins the result with its metadata. Any result other than
        // Success becomes null.
        val queue: List<AmaliaAudioPlayable?> = if (podcastId != null) {
            (listOf(podcastId) + intent.getStringArrayListExtra(MCDPGAudioIntentFactory.EXTRA_QUEUE).orEmpty()).map { id ->
                (episodeApi.fetchEpisode(id) as? AmaliaResult.Success)?.value?.toPlayable(tracking)
            }
        } else {
            (intent.getSerializableExtra(MCDPGAudioIntentFactory.EXTRA_ARTICLE_AUDIO_ITEMS) as List<MCDPGArticleAudioMetadata>).map { metadata ->
                (articleAudioRepository.fetchArticleAudioItem(metadata.publicationId) as? AmaliaResult.Success)?.value
                    ?.let { articleAudioMapper.itemToPlayable(metadata, it, tracking) }
            }
        }
        // One null item fails the whole queue, and an empty article list fails too. The podcast
        // list always holds at least its id.
        if (queue.isEmpty() || queue.any { it == null }) {
            failed = true
        } else {
            // Nulls are already excluded, so filterNotNull only narrows the type. The start index
            // defaults to 0, and podcast intents never set it.
            player = playerProvider.play(queue.filterNotNull(), intent.getIntExtra(MCDPGAudioIntentFactory.EXTRA_START_INDEX, 0), autoPlay)
        }
    }

    @Composable
    private fun AudioPlayerScreen(player: AmaliaAudioPlayer?, failed: Boolean) {
        Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            when {
                failed -> Text(stringResource(R.string.mcdpg_audio_player_error))
                player == null -> Text(stringResource(R.string.mcdpg_audio_player_loading))
                else -> {
                    // Recomposes on each state emission, which updates the time, the speed label
                    // and the play or pause label.
                    val state by player.stateFlow.collectAsState()
                    val playable = player.playable
                    // Only Content.Playing counts as playing; any other state shows Play and calls
                    // play on tap.
                    val isPlaying = state.playbackState is AmaliaAudioPlayerPlaybackState.Content.Playing
                    AsyncImage(model = playable.imageUrl, contentDescription = null, modifier = Modifier.size(160.dp))
                    // isLive is nullable, and comparing it with true treats null as not live.
                    if (playable.isLive == true) Image(painterResource(module.liveLabelImage), contentDescription = null)
                    Text(playable.title, style = MaterialTheme.typography.titleLarge)
                    playable.subtitle?.let { Text(it) }
                    // Example: a position of 125000 ms and a duration of 3600000 ms give "2:05 /
                    // 60:00". Hours are not split out.
                    Text("${formatTime(state.position)} / ${formatTime(state.duration)}")
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        Button(onClick = { if (isPlaying) player.pause() else player.play() }) {
                            Text(
                                provideString(
                                    if (isPlaying) StringKey.Common.ContentDescription.MediaAction.Pause
                                    else StringKey.Common.ContentDescription.MediaAction.Play,
                                ),
                            )
                        }
                        // The label shows the raw speed value behind an x.
                        Button(onClick = player::setNextPlaybackSpeed) { Text("x${state.speed}") }
                        val shareUrl = playable.shareInfo?.url
                        // The button needs both a share url and the Share feature, and the feature
                        // set is asked again on each recomposition.
                        if (shareUrl != null && MCDPGAudioPlaybackFeature.Share in module.featureProvider()) {
                            Button(onClick = { share(shareUrl, playable.title) }) { Text(stringResource(R.string.mcdpg_audio_player_share)) }
                        }
                    }
                    // The HTML is reduced to plain text, so links and styling are lost.
                    Text(HtmlCompat.fromHtml(playable.descriptionHtml, HtmlCompat.FROM_HTML_MODE_COMPACT).toString())
                }
            }
        }
    }

    private fun share(url: String, title: String) {
        // The url travels as plain text and the title in EXTRA_TITLE, through the system chooser.
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, url)
            .putExtra(Intent.EXTRA_TITLE, title)
        startActivity(Intent.createChooser(send, null))
    }

    /**
     * Truncates to whole seconds, so 59999 ms shows 0:59.
     */
    private fun formatTime(millis: Long) = (millis / 1000).let { "%d:%02d".format(it / 60, it % 60) }
}

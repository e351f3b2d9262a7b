/*
 * Shows one podcast episode. PodcastEpisodeViewModel fetches the episode by id and turns the
 * returned tile into a PodcastEpisodePageState. PodcastEpisodePage renders that state and routes
 * every PodcastEpisodePageAction either back into the model or out to the caller's callbacks. The
 * model holds the shared state: state and isRefreshing are Compose state the UI observes, while
 * episode is a plain field that keeps the last loaded tile for actions that need its ids and
 * links. Loading starts in the model's init, refresh reloads and waits for that load, and a
 * bookmark toggle replaces the content with the tile the use case returns.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.episode

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.common.compose.koin.AmaliaKoinScopeProvider
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.destination.common.data.model.TileComponent
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.usecase.AmaliaPodcastDestinationToggleBookmarkUsecase
import nl.garnolin.mcdpg.amalia.destination.podcast.data.model.AmaliaPodcastHeroData
import nl.garnolin.mcdpg.amalia.destination.podcast.data.network.AmaliaPodcastDestinationApi
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.AmaliaDestinationPodcastUiModule
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.MCDPGDestinationPodcastUiFeature
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.share.ShareRequest
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.LocalPodcastDestinationTheme
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * The page is in Loading until the first fetch ends, then in Error with the failure's exception or
 * in Content; a later reload moves it straight from one result to the next.
 */
sealed interface PodcastEpisodePageState {
    data object Loading : PodcastEpisodePageState
    data class Error(val error: Exception) : PodcastEpisodePageState

    /**
     * The episode's hero; [seriesTitle] leads to its series.
     */
    data class Content(
        val hero: AmaliaPodcastHeroData,
        val canBookmark: Boolean,
        val isBookmarked: Boolean,
        val seriesTitle: String? = null,
    ) : PodcastEpisodePageState
}

/**
 * Everything the page's UI can ask for; PodcastEpisodePage maps each one to a model call or to one
 * of its callbacks.
 */
sealed interface PodcastEpisodePageAction {
    data object Refresh : PodcastEpisodePageAction
    data object PlayEpisode : PodcastEpisodePageAction
    data class OpenUrl(val url: String) : PodcastEpisodePageAction
    data object Back : PodcastEpisodePageAction
    data object Share : PodcastEpisodePageAction
    data object ToggleBookmark : PodcastEpisodePageAction
    data object OpenSeries : PodcastEpisodePageAction
}

/**
 * Fixed texts for a hero with neither images nor a description, in the same argument order that
 * show() fills from a tile.
 */
internal object PodcastEpisodeSkeletonData {
    val hero = AmaliaPodcastHeroData("Aflevering", null, null, "Afspelen", null, "Over deze aflevering")
}

/**
 * A hero whose description is HTML with a link, so previews can show how links inside the
 * description render.
 */
internal val PodcastHeroPreview = AmaliaPodcastHeroData(
    "Aflevering 1", null, null, "Afspelen", "<p>Over deze aflevering, met <a href=\"https://www.pritefen.example\">een link</a>.</p>", null,
)

/**
 * An episode's page.
 */
class PodcastEpisodeViewModel internal constructor(
    private val episodeId: String,
    private val api: AmaliaPodcastDestinationApi,
    private val bookmarkUseCase: AmaliaPodcastDestinationToggleBookmarkUsecase,
    private val module: AmaliaDestinationPodcastUiModule,
    private val strings: StringProvider,
) : ViewModel() {
    // Read once from the module when the model is built, so a later change in the module is not
    // picked up.
    val toolbarIconRes = module.toolbarImage

    // Compose state, so each assignment from load() or toggleBookmark() recomposes the page; only
    // the model can set it.
    var state: PodcastEpisodePageState by mutableStateOf(PodcastEpisodePageState.Loading)
        private set

    // True only while refresh() waits for its reload; the first load started from init never sets
    // it.
    var isRefreshing by mutableStateOf(false)
        private set

    // The tile behind the current Content, written by show(); it stays null until a load or toggle
    // succeeds, and a failed reload keeps the previous tile. It is not Compose state, so changing
    // it alone does not recompose anything.
    var episode: TileComponent? = null
        private set

    // Fetching starts as soon as the model exists, so the page moves from Loading to a result
    // without any caller action.
    init {
        load()
    }

    // Asks the module's feature provider each time it is called, and the page calls it on every
    // recomposition.
    fun isBookmarkingEnabled() = MCDPGDestinationPodcastUiFeature.Bookmark in module.featureProvider()

    // Returns the launched Job so refresh() can wait for it. The state is not reset to Loading
    // first, so a reload leaves the old Content or Error on screen until the new result replaces
    // it.
    private fun load(): Job = viewModelScope.launch {
        state = when (val result = api.getEpisode(episodeId)) {
            is AmaliaResult.Success -> show(result.value)
            is AmaliaResult.Failure -> PodcastEpisodePageState.Error(result.e)
        }
    }

    // Besides building the state, this stores the tile in episode, so every successful fetch or
    // toggle also updates what Share, OpenSeries and toggleBookmark read. The image URL fills both
    // image slots, the button label comes from the play string, canBookmark is always true, and
    // the subtitle becomes the series title in the toolbar.
    private fun show(tile: TileComponent): PodcastEpisodePageState {
        episode = tile
        return PodcastEpisodePageState.Content(
            hero = AmaliaPodcastHeroData(
                tile.title, tile.imageUrl, tile.imageUrl,
                strings.getString(StringKey.Common.ContentDescription.MediaAction.Play), tile.description, null,
            ),
            canBookmark = true,
            isBookmarked = tile.isBookmarked,
            seriesTitle = tile.subtitle,
        )
    }

    // The flag is set before launching, so the indicator appears at once; join() suspends until
    // load()'s coroutine has assigned the new state, and only then is the flag cleared.
    fun refresh() {
        isRefreshing = true
        viewModelScope.launch {
            load().join()
            isRefreshing = false
        }
    }

    fun toggleBookmark() {
        // Before the first successful load there is nothing to toggle, so the call does nothing.
        val tile = episode ?: return
        viewModelScope.launch {
            // The stored tile's flag picks the call: a bookmarked tile is removed, any other is
            // added, and either call returns the updated tile.
            val result = if (tile.isBookmarked) bookmarkUseCase.removeBookmark(tile.id) else bookmarkUseCase.addBookmark(tile.id)
            // Only a success changes the page, through show(), which also replaces episode; a
            // failure leaves both untouched and shows nothing.
            if (result is AmaliaResult.Success) state = show(result.value)
        }
    }
}

/**
 * Gets the model from Koin keyed by episodeId, so each episode has its own model and its own load,
 * and passes episodeId as the model's constructor parameter.
 */
@Composable
fun PodcastEpisodePage(
    episodeId: String,
    onBackClicked: () -> Unit,
    onSerieTitleClick: (seriesId: String) -> Unit,
    onPlay: (episodeId: String) -> Unit,
    onShareTitle: (ShareRequest) -> Unit,
    onUrlClick: (url: String) -> Unit,
    model: PodcastEpisodeViewModel = koinViewModel(key = episodeId, scope = AmaliaKoinScopeProvider.get()) { parametersOf(episodeId) },
) {
    PodcastEpisodePageContent(
        state = model.state,
        toolbarIconRes = model.toolbarIconRes,
        isBookmarkingEnabled = model.isBookmarkingEnabled(),
        isRefreshing = model.isRefreshing,
        onAction = { action ->
            val episode = model.episode
            when (action) {
                PodcastEpisodePageAction.Refresh -> model.refresh()
                // Uses the page's own episodeId, so playing works even while the tile has not
                // loaded.
                PodcastEpisodePageAction.PlayEpisode -> onPlay(episodeId)
                is PodcastEpisodePageAction.OpenUrl -> onUrlClick(action.url)
                PodcastEpisodePageAction.Back -> onBackClicked()
                // Nothing happens when no tile is loaded or the tile has no share URL; otherwise
                // the tile's URL, title and image go into the request.
                PodcastEpisodePageAction.Share -> episode?.shareUrl?.let { onShareTitle(ShareRequest(it, episode.title, episode.imageUrl)) }
                PodcastEpisodePageAction.ToggleBookmark -> model.toggleBookmark()
                // Passes the tile's series id to the callback; with no tile or no series id the
                // tap is ignored.
                PodcastEpisodePageAction.OpenSeries -> episode?.seriesId?.let(onSerieTitleClick)
            }
        },
    )
}

/**
 * Back, the brand's icon, the series' title (to the series), the bookmark toggle and sharing.
 */
@Composable
internal fun PodcastEpisodePageToolbar(
    state: PodcastEpisodePageState,
    @DrawableRes toolbarIconRes: Int?,
    isBookmarkingEnabled: Boolean,
    onAction: (PodcastEpisodePageAction) -> Unit,
) {
    val theme = LocalPodcastDestinationTheme.current
    val tint = theme.colors.toolbarForeground
    // The bar fills the width, is at least 56dp high, and centres its icons and title vertically.
    Row(Modifier.fillMaxWidth().background(theme.colors.toolbarBackground).heightIn(min = 56.dp), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = { onAction(PodcastEpisodePageAction.Back) }) {
            Icon(Icons.Default.ArrowBack, provideString(StringKey.Common.ContentDescription.Back), tint = tint)
        }
        // The brand icon appears only when the module supplies a resource, and it has no content
        // description.
        toolbarIconRes?.let { Image(painterResource(it), null, Modifier.height(24.dp)) }
        // While Loading or Error this is null: the title shows empty and neither the bookmark nor
        // the share button is drawn.
        val content = state as? PodcastEpisodePageState.Content
        // The weighted title takes the width the icons leave, which pushes the buttons to the end.
        // It is clickable in every state, but PodcastEpisodePage ignores OpenSeries until the tile
        // has a series id.
        Text(
            content?.seriesTitle.orEmpty(),
            Modifier.weight(1f).clickable { onAction(PodcastEpisodePageAction.OpenSeries) }.padding(horizontal = 6.dp),
            style = theme.typography.smallBody, color = tint, maxLines = 1, overflow = TextOverflow.Ellipsis,
        )
        // The bookmark button needs loaded content, the Bookmark feature from the module, and
        // canBookmark.
        if (content != null && isBookmarkingEnabled && content.canBookmark) {
            IconButton(onClick = { onAction(PodcastEpisodePageAction.ToggleBookmark) }) {
                // A bookmarked episode shows a check, and the description names the action a tap
                // performs, for example RemoveBookmark when it is already bookmarked.
                Icon(
                    if (content.isBookmarked) Icons.Default.Check else Icons.Default.Add,
                    provideString(if (content.isBookmarked) StringKey.Podcast.RemoveBookmark else StringKey.Podcast.AddBookmark),
                    tint = tint,
                )
            }
        }
        // Sharing is offered for any loaded content; whether the tap does anything depends on the
        // tile having a share URL.
        if (content != null) {
            IconButton(onClick = { onAction(PodcastEpisodePageAction.Share) }) {
                Icon(Icons.Default.Share, provideString(StringKey.Common.ContentDescription.Share), tint = tint)
            }
        }
    }
}

/*
 * Holds one video frame's state as a StateFlow that starts at loading, and its one-off events as a
 * SharedFlow. loadVideo fetches the intent's production and moves to idle or playing. onAction
 * turns a tap into playing or hands a recommendation to the config's callback. onPlayerState
 * follows the playing video and reports config changes, and moves the frame to completed or error.
 * A completed state needs a successful load first, because it reads the recommendations that load
 * stores.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui.player

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.model.exception.AmaliaException
import nl.garnolin.mcdpg.amalia.util.kotlin.result.AmaliaResult
import nl.garnolin.mcdpg.amalia.video.modern.data.api.VideoProductionApi
import nl.garnolin.mcdpg.amalia.video.modern.data.intent.AmaliaVideoIntent
import nl.garnolin.mcdpg.amalia.video.modern.data.model.AmaliaVideoRecommendations
import nl.garnolin.mcdpg.amalia.video.modern.ui.common.model.VideoEvent
import nl.garnolin.mcdpg.amalia.video.modern.ui.player.VideoPlayerFrameState.ContentState
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerConfigState
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerPlaybackState
import nl.garnolin.mcdpg.amalia.video.player.model.AmaliaVideoPlayerState

/**
 * The model of a video frame: loads the intent's production from the video API and follows its
 * player, reporting what happens as [events].
 */
class VideoPlayerFrameViewModel internal constructor(
    private val config: AmaliaVideoPlayerFrameConfig,
    private val api: VideoProductionApi,
) : ViewModel() {
    private val mutableState = MutableStateFlow<VideoPlayerFrameState>(VideoPlayerFrameState.LoadingState)
    val state: StateFlow<VideoPlayerFrameState> = mutableState.asStateFlow()

    /**
     * Eight extra slots let tryEmit succeed while collectors lag. When they are full and a
     * collector is slow, tryEmit returns false and the event is lost. With no collector the event
     * is not kept, since there is no replay.
     */
    private val mutableEvents = MutableSharedFlow<VideoEvent>(extraBufferCapacity = 8)
    val events: SharedFlow<VideoEvent> = mutableEvents.asSharedFlow()

    /**
     * Set on each successful load. With recommendations off in the config, it holds the
     * production's id and an empty list.
     */
    private var recommendations: AmaliaVideoRecommendations? = null
    /**
     * Null until the first player state while playing, so that first state is recorded but not
     * reported.
     */
    private var configState: AmaliaVideoPlayerConfigState? = null

    /**
     * Loads the production: it plays at once when the intent autoplays, else it waits idle for a
     * tap; a failure shows as the error.
     */
    fun loadVideo(intent: AmaliaVideoIntent) {
        // Reset before the request, so a new load hides the old content at once.
        mutableState.value = VideoPlayerFrameState.LoadingState
        viewModelScope.launch {
            mutableState.value = when (intent) {
                is AmaliaVideoIntent.EmbedIntent -> when (val result = api.getProduction(intent.key)) {
                    is AmaliaResult.Success -> {
                        val playable = result.value.toPlayable(intent)
                        // The items are emptied, but the object is kept, so the completed state
                        // still has recommendations (none) to show.
                        recommendations = result.value.toRecommendations()
                            .let { if (config.isRecommendationsEnabled) it else it.copy(items = emptyList()) }
                        // Emitted before the state changes, so listeners hear of the load first.
                        mutableEvents.emit(VideoEvent.VideoLoaded(playable))
                        // autoPlay picks the first content state: playing shows the player frame,
                        // while idle waits for the Play action.
                        if (intent.playback.autoPlay) ContentState.PlayingState(playable) else ContentState.IdleState(playable)
                    }
                    is AmaliaResult.Failure -> error(result.e)
                }
            }
        }
    }

    fun onAction(action: VideoPlayerFrameAction) {
        // A recommendation click reaches the callback only when the config is Enabled; otherwise
        // it is ignored.
        when (action) {
            // Play works from any content state, so it serves both as first play and as replay
            // after completion. In loading or error it does nothing.
            VideoPlayerFrameAction.Play ->
                (state.value as? ContentState)?.let { mutableState.value = ContentState.PlayingState(it.playable) }

            is VideoPlayerFrameAction.RecommendationClick ->
                (config.recommendationsConfig as? AmaliaRecommendationsConfig.Enabled)?.onRecommendationClick?.invoke(action.production)
        }
    }

    /**
     * Follows the playing video's player: a changed volume or speed is reported, the end of the
     * video shows the completed state and a playback error the error state.
     */
    fun onPlayerState(playerState: AmaliaVideoPlayerState) {
        // States arriving outside the playing state, such as after completion or an error, change
        // nothing.
        val playing = state.value as? ContentState.PlayingState ?: return
        // Example: volume going from 1 to 0 emits one ConfigChanged, and the same config again
        // emits nothing.
        if (configState != null && configState != playerState.configState) {
            mutableEvents.tryEmit(VideoEvent.ConfigChanged(playerState.configState))
        }
        configState = playerState.configState
        when (val playback = playerState.playbackState) {
            AmaliaVideoPlayerPlaybackState.Content.Completed -> {
                // recommendations was set by the load that led to this playing state.
                mutableState.value = ContentState.CompletedState(playing.playable, recommendations!!)
                mutableEvents.tryEmit(VideoEvent.VideoCompleted)
            }
            is AmaliaVideoPlayerPlaybackState.Content.Error -> mutableState.value = error(playback.exception)
            else -> Unit
        }
    }

    /**
     * The code is the AmaliaException's error code when it has one; otherwise it is the
     * exception's simple class name, so an IOException gives "IOException". A null message becomes
     * empty.
     */
    private fun error(e: Exception) = VideoPlayerFrameState.ErrorState(
        message = e.message.orEmpty(),
        code = (e as? AmaliaException)?.errorCode?.toString() ?: e.javaClass.simpleName,
    )
}

package com.pritefen.push

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pritefen.config.BackendConfig
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import provider.fetch
import provider.networkJson

/** The push channels as the back end lists them. */
@Serializable
data class Channels(val channels: List<Channel>)

/** A push channel and whether this app is subscribed to it. */
@Serializable
data class Channel(val categoryId: String, val categoryName: String, val description: String? = null, val subscriptionState: Boolean)

/** The channels, or loading while they have not come in. */
data class PushChannelsUiState(val isLoading: Boolean = true, val channels: List<Channel> = emptyList())

/**
 * The push channels of the back end's push service: lists them, subscribes and unsubscribes.
 */
@HiltViewModel
class PushChannelsViewModel @Inject constructor(@ApplicationContext private val context: Context) : ViewModel() {

    private val state = MutableStateFlow(PushChannelsUiState())
    val uiState: StateFlow<PushChannelsUiState> = state

    /** Loads the channels; a failed load keeps the screen loading, with retry. */
    fun refresh() {
        viewModelScope.launch {
            try {
                val answer = call("GET")
                state.value = PushChannelsUiState(false, networkJson.decodeFromString(Channels.serializer(), answer).channels)
            } catch (e: Exception) {
                Log.w(TAG, "Could not load the push channels", e)
            }
        }
    }

    fun subscribe(id: String) = change("PUT", id)

    fun unsubscribe(id: String) = change("DELETE", id)

    /** The channel's new state from the push service goes into the list. */
    private fun change(method: String, id: String) {
        viewModelScope.launch {
            try {
                val channel = networkJson.decodeFromString(Channel.serializer(), call(method, id))
                state.update { it.copy(channels = it.channels.map { old -> if (old.categoryId == id) channel else old }) }
            } catch (e: Exception) {
                Log.w(TAG, "Could not change push channel $id", e)
            }
        }
    }

    private suspend fun call(method: String, vararg id: String) = withContext(Dispatchers.IO) {
        fetch(BackendConfig.baseUrl(context), "push", "channels", *id, method = method)
    }

    private companion object {
        const val TAG = "PushChannelsViewModel"
    }
}

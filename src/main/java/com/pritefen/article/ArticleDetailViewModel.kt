/*
 * Fetches one article when the view model is created and exposes the outcome as Compose state,
 * which starts as Loading and is replaced once by Loaded or Failed. The scroll state is a separate
 * field that the load never touches.
 */
package com.pritefen.article

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.kubus.module.network.model.ArticleDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import state.ArticleScrollState

/** Loads one article and keeps where the reader left it while the screen is on the back stack. */
class ArticleDetailViewModel(service: ArticleService, articleId: String) : ViewModel() {

    sealed interface State {
        object Loading : State
        data class Loaded(val article: ArticleDetail) : State
        data class Failed(val notFound: Boolean) : State
    }

    var state by mutableStateOf<State>(State.Loading)
        private set

    var scrollState = ArticleScrollState()

    init {
        viewModelScope.launch {
            state = try {
                // The blocking HTTP call runs on the IO dispatcher, and the result is assigned
                // back on viewModelScope's dispatcher.
                State.Loaded(withContext(Dispatchers.IO) { service.load(articleId) })
            } catch (e: Exception) {
                // notFound is true only when the service answered 404; any other failure, network
                // or decoding, gives false.
                State.Failed(e is ArticleNotFoundException)
            }
        }
    }
}

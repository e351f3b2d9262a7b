package deeplink

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Resolves links through the back end and emits each result once as [deepLinkEvent].
 */
class DeepLinkViewModel(private val service: DeepLinkService) : ViewModel() {

    private val event = MutableLiveData<DeepLinkBundle?>()

    val deepLinkEvent: LiveData<DeepLinkBundle?> = event

    /**
     * A request without a link does nothing. A link the back end can't resolve is logged and
     * dropped.
     */
    fun handleDeepLink(request: DeepLinkRequest) {
        val link = request.deepLink ?: return
        viewModelScope.launch {
            try {
                event.value = withContext(Dispatchers.IO) {
                    service.resolve(link, request.refUrl, request.pageWorldIdentifier)
                }
            } catch (e: Exception) {
                Log.w(TAG, "Could not resolve $link", e)
            }
        }
    }

    /** Drops the last result, so an observer that comes later doesn't handle it again. */
    fun resetDeepLink() {
        event.value = null
    }

    /** Called when the observing activity goes: its handled result must not reach the next one. */
    fun release() = resetDeepLink()

    private companion object {
        const val TAG = "DeepLinkViewModel"
    }
}

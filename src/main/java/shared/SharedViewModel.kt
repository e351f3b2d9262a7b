package shared

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * What the activity's screens tell each other: that the user has logged out.
 */
class SharedViewModel : ViewModel() {
    private val _loggedOut = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val loggedOut: SharedFlow<Unit> = _loggedOut

    fun onLoggedOut() {
        _loggedOut.tryEmit(Unit)
    }
}

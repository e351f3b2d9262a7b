/*
 * Loads the profile menu items once, when the view model is created, and exposes them together
 * with the sign-in state as StateFlows. The items start empty and stay empty if the request or the
 * decoding fails; the failure is only logged. The sign-in state follows
 * LoginSession.authenticationInfo for as long as the view model lives.
 */
package menu

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dpg.auth.authentication.LoginSession
import com.kubus.module.network.model.ProfileMenuItem
import com.pritefen.config.BackendConfig
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import provider.fetch
import provider.networkJson

/**
 * The profile menu: its items from the back end, and whether the user is signed in.
 */
@HiltViewModel
class ProfileMenuViewModel @Inject constructor(@ApplicationContext context: Context) : ViewModel() {

    private val _items = MutableStateFlow<List<ProfileMenuItem>>(emptyList())
    val items: StateFlow<List<ProfileMenuItem>> = _items

    /**
     * Eagerly starts collecting at once, and the initial value reads the session now, so the state
     * is right before the first mapped value arrives.
     */
    val isLoggedIn: StateFlow<Boolean> = LoginSession.authenticationInfo.map { it != null }
        .stateIn(viewModelScope, SharingStarted.Eagerly, LoginSession.authenticationInfo.value != null)

    init {
        viewModelScope.launch {
            try {
                // Fetching and decoding run on the IO dispatcher; the result is assigned back on
                // viewModelScope's main dispatcher.
                _items.value = withContext(Dispatchers.IO) {
                    networkJson.decodeFromString(
                        ListSerializer(ProfileMenuItem.serializer()),
                        fetch(BackendConfig.baseUrl(context), "profilemenu"),
                    )
                }
            } catch (e: Exception) {
                Log.w("ProfileMenuViewModel", "Could not load the profile menu", e)
            }
        }
    }
}

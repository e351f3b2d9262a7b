package login

import androidx.lifecycle.ViewModel
import auth.AuthenticationService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Whether the user is signed in: a session of the sign-in service holds an access token.
 */
class LoginViewModel(private val authenticationService: AuthenticationService) : ViewModel() {
    val isLoggedIn: Boolean get() = authenticationService.accessToken() != null

    val isLoggedInFlow: Flow<Boolean> = flow { emit(isLoggedIn) }
}

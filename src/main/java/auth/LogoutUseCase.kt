package auth

import android.app.Activity
import com.dpg.auth.authentication.LoginSession
import javax.inject.Inject

/**
 * Ends the user's session with the sign-in service.
 */
class LogoutUseCase @Inject constructor() {
    /** Signs the user out, then calls [onLoggedOut]. */
    fun logout(activity: Activity, onLoggedOut: () -> Unit) {
        LoginSession.authenticationInfo.value = null
        onLoggedOut()
    }
}

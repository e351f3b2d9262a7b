package auth

import android.app.Activity
import android.app.Application
import android.content.Context
import com.dpg.auth.authentication.LoginSession
import javax.inject.Inject

/**
 * Ends the user's session with the sign-in service.
 */
class LogoutUseCase @Inject constructor() {

    /** The paywall's action handler makes its own, with the app's context. */
    constructor(@Suppress("UNUSED_PARAMETER") context: Context) : this()

    /** Signs the user out; the paywall's action handler calls it with the app. */
    fun logout(@Suppress("UNUSED_PARAMETER") application: Application?) {
        LoginSession.authenticationInfo.value = null
    }

    /** Signs the user out, then calls [onLoggedOut]. */
    fun logout(activity: Activity, onLoggedOut: () -> Unit) {
        logout(activity.application)
        onLoggedOut()
    }
}

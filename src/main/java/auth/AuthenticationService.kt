package auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dpg.auth.authentication.LoginActivity
import com.dpg.auth.authentication.LoginDrivers
import com.dpg.auth.authentication.LoginSession

/**
 * The app's door to the sign-in service: its session and its login screen.
 */
class AuthenticationService(activity: Activity) {

    /** The signed-in user's access token, or null without a session. */
    fun accessToken(): String? = LoginSession.accessToken

    companion object {
        /**
         * The login screen; [loginDrivers] tell it where the login came from. An externally
         * redirected login returns to the link that asked for it.
         */
        fun createLoginIntent(
            context: Context,
            isExternallyRedirected: Boolean,
            loginDrivers: LoginDrivers,
        ): Intent = LoginActivity.createIntent(context, isExternallyRedirected, loginDrivers)
    }
}

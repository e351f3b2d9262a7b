package auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dpg.auth.authentication.AuthenticationInfo
import com.dpg.auth.authentication.LoginActivity
import com.dpg.auth.authentication.LoginDrivers
import com.dpg.auth.authentication.LoginSession
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * The app's door to the sign-in service: its session and its login screen.
 */
class AuthenticationService @Inject constructor(activity: Activity) {

    /** The signed-in user's access token, or null without a session. */
    fun accessToken(): String? = LoginSession.accessToken

    fun isLoggedIn(): Boolean = accessToken() != null

    /** The signed-in user, now and after each login or logout; null while signed out. */
    fun observeAuthenticationInfo(): Flow<AuthenticationInfo?> = LoginSession.authenticationInfo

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

        /** Opens the login screen; [fromTemptation] tells it that the paywall asked for it. */
        fun startLogin(context: Context, fromTemptation: Boolean, loginDrivers: LoginDrivers) = context.startActivity(
            createLoginIntent(context, isExternallyRedirected = false, loginDrivers)
                .putExtra("from_temptation", fromTemptation)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
        )
    }
}

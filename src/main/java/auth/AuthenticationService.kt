package auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.dpg.auth.authentication.AuthenticationInfo
import com.dpg.auth.authentication.LoginActivity
import com.dpg.auth.authentication.LoginDrivers
import com.dpg.auth.authentication.LoginSession
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The app's door to the sign-in service: its session and its login screen.
 */
class AuthenticationService @Inject constructor(activity: Activity) {

    /** The signed-in user's access token, or null without a session. */
    fun accessToken(): String? = LoginSession.accessToken

    fun isLoggedIn(): Boolean = accessToken() != null

    /** The signed-in user's id, or null without a session. */
    fun currentUserId(): String? = LoginSession.authenticationInfo.value?.sub

    /** The token that the privacy pages know the user by: the session's token, null while signed out. */
    suspend fun fetchPrivacyToken(): String? = accessToken()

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
        /** Opens the login screen (or, with [isRegistration], the registration) over [activity]. */
        fun startLogin(activity: Activity, isRegistration: Boolean, closeOnSuccess: Boolean, loginDrivers: LoginDrivers) {
            activity.startActivity(
                createLoginIntent(activity, false, loginDrivers)
                    .putExtra("registration", isRegistration)
                    .putExtra("close_on_success", closeOnSuccess)
            )
        }

        /** Logs in through the login screen: the new session's token, or null when the login ends without one. */
        suspend fun login(activity: Activity, loginDrivers: LoginDrivers): String? = suspendCancellableCoroutine { continuation ->
            lateinit var launcher: ActivityResultLauncher<Intent>
            launcher = (activity as ComponentActivity).activityResultRegistry
                .register("login", ActivityResultContracts.StartActivityForResult()) { result ->
                    launcher.unregister()
                    continuation.resume(LoginSession.accessToken.takeIf { result.resultCode == Activity.RESULT_OK })
                }
            continuation.invokeOnCancellation { launcher.unregister() }
            launcher.launch(createLoginIntent(activity, false, loginDrivers))
        }
    }
}

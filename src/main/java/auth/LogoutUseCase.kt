package auth

import android.app.Application
import android.content.Context
import com.dpg.auth.authentication.LoginSession

/**
 * Signs the user out of the sign-in service.
 */
class LogoutUseCase(context: Context) {

    fun logout(application: Application?) {
        LoginSession.authenticationInfo.value = null
    }
}

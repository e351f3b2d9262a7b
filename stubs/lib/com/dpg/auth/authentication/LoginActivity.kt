// Stand-in for the sign-in SDK (com.dpg.auth), which is not to be had: a login screen with one
// button that signs in its one user and ends the login as done, handing back the link it was opened with.
package com.dpg.auth.authentication

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import java.util.UUID

class LoginActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(Button(this).apply {
            text = "Inloggen"
            setOnClickListener {
                LoginSession.authenticationInfo.value = AuthenticationInfo(sub = "lezer-1", accessToken = UUID.randomUUID().toString())
                setResult(RESULT_OK, Intent().setData(intent.data))
                finish()
            }
        })
    }

    companion object {
        fun createIntent(context: Context, isExternallyRedirected: Boolean, loginDrivers: LoginDrivers): Intent =
            Intent(context, LoginActivity::class.java)
                .putExtra("externally_redirected", isExternallyRedirected)
                .putExtra("origin", loginDrivers.origin)
                .putExtra("permission_source", loginDrivers.permissionSource)
                .putExtra("analytics_screen_name", loginDrivers.analyticsScreenName)
    }
}

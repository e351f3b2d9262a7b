// Stand-in for the sign-in SDK (com.dpg.auth), which is not to be had: the signed-in user, if any.
// It is signed out until the login screen signs its user in.
package com.dpg.auth.authentication

import kotlinx.coroutines.flow.MutableStateFlow

object LoginSession {
    val authenticationInfo = MutableStateFlow<AuthenticationInfo?>(null)

    val accessToken: String? get() = authenticationInfo.value?.accessToken
}

/** The signed-in user: [sub] is the user's id. */
data class AuthenticationInfo(val sub: String?, val accessToken: String?)

// Stand-in for the sign-in SDK (com.dpg.auth), which is not to be had: it holds no sessions.
package com.dpg.auth.authentication

object LoginSession {
    val accessToken: String? = null
}

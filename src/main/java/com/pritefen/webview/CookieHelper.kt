package com.pritefen.webview

import android.webkit.CookieManager
import auth.AuthenticationService
import javax.inject.Inject

/**
 * Hands the sign-in session to web pages as a cookie.
 */
class CookieHelper @Inject constructor(private val authenticationService: AuthenticationService) {

    /**
     * Sets the access token cookie on [url]; with [logoutAll], or without a token, it is empty, so
     * the page sees a guest.
     */
    fun setAllCookies(url: String, logoutAll: Boolean) {
        val token = authenticationService.accessToken().takeUnless { logoutAll }
        CookieManager.getInstance().run {
            setCookie(url, "$ACCESS_TOKEN=${token.orEmpty()}")
            flush()
        }
    }

    private companion object {
        const val ACCESS_TOKEN = "access_token"
    }
}

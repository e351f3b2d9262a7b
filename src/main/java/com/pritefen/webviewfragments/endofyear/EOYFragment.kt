/*
 * Shows the end-of-year page in a WebView and keeps it in step with the login state. Once the view
 * is created, it subscribes to authentication updates. Each update rewrites the site cookies,
 * logging out all of them when there is no subject, and then reloads the fixed page URL.
 * Collection runs on the main thread and only while the fragment is resumed.
 */
package com.pritefen.webviewfragments.endofyear

import analytics.Analytics
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import auth.AuthenticationService
import base.InjectableWebviewFragment
import com.pritefen.extension.applyDarkMode
import com.pritefen.webview.CookieHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.yield

@AndroidEntryPoint(InjectableWebviewFragment::class)
class EOYFragment : Hilt_EOYFragment() {
    @Inject
    lateinit var authenticationService: AuthenticationService

    @Inject
    lateinit var cookieHelper: CookieHelper

    private val fallbackUrl = "https://eoy.news.example"

    override fun getFallbackUrl(): String = fallbackUrl

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        subscribeOnLoginLogout()
    }

    // Refreshes the cookies and reloads the page whenever the login state changes
    private fun subscribeOnLoginLogout() {
        authenticationService.observeAuthenticationInfo()
            .onEach {
                // A null auth info and a missing sub both count as logged out.
                val logoutAll = (it?.sub == null)
                cookieHelper.setAllCookies("https://www.news.example", logoutAll)

                // Suspends once so other queued main-thread work can run before the reload.
                yield()

                prepareUrlAndLoad()
            }
            .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
            .flowOn(Dispatchers.Main)
            .launchIn(lifecycleScope)
    }

    override fun forceDarkMode(webView: WebView) {
        webView.applyDarkMode()
    }

    override fun prepareUrlAndLoad() {
        // Always loads the fixed URL, with no argument or deep link read.
        binding.webView.loadUrl(getFallbackUrl())
    }

    override fun trackScreenInfo() {
        val params = hashMapOf(
            "page_type" to "eoy",
            "page_screen_name" to "Mijn 2024",
            "page_navpath" to "|EOY|",
            "page_world_identifier" to "super_menu",
            "page_category" to "eoy",
        )

        Analytics.trackScreen(params, requireContext())
    }
}

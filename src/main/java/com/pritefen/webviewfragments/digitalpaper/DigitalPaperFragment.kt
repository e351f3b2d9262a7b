/*
 * Hosts a digital paper page in a WebView and bridges it to native code. Its WebView client swaps
 * the WebView and the progress bar as loading starts and finishes. At each page start it also
 * rewrites the page's local storage with the current consent flags. The page sends JSON messages
 * through the JsBridge interface, and a parsed url is opened in a Custom Tab, made absolute first
 * when it is a relative print link. The URL to load comes from the WEBVIEW_URL argument, otherwise
 * from the fallback field.
 */
package com.pritefen.webviewfragments.digitalpaper

import analytics.Analytics
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.webkit.WebViewClientCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.pritefen.extension.applyDarkMode
import com.pritefen.webview.WebviewFragment
import consent.Consent
import consent.ConsentCategory

class DigitalPaperFragment : WebviewFragment() {
    private val fallbackUrl = ""

    override fun getFallbackUrl() = fallbackUrl

    /**
     * Always navigates up and reports the press as handled, whatever page the WebView is showing.
     */
    override fun onBackPressed(): Boolean {
        findNavController().navigateUp()
        return true
    }

    override fun setWebViewClient(
        webView: WebView,
        navController: NavController,
        context: AppCompatActivity,
        onPageLoading: (isPageLoading: Boolean) -> Unit,
    ) {
        // The loading state is applied to this fragment's views directly
        webView.webViewClient = LoadingWebViewClient { isPageLoading ->
            if (view != null) {
                // The WebView and the progress bar get opposite flags, so one is shown while the
                // other is hidden.
                webView.visibility = pageLoadingToVisibility(!isPageLoading)
                binding.progressBar.visibility = pageLoadingToVisibility(isPageLoading)
            }
        }

        // Exposes the bridge to page scripts as window.JsBridge, and its postMessage hands parsed
        // URLs to handleUrl.
        webView.addJavascriptInterface(
            JsBridge(::handleUrl),
            "JsBridge",
        )
    }

    private fun handleUrl(url: String) {
        val builder = CustomTabsIntent.Builder()
        val customTabsIntent: CustomTabsIntent = builder.build()
        // Starts the Custom Tab in a new task rather than stacking it in the current one.
        customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        customTabsIntent.launchUrl(requireContext(), Uri.parse(url))
    }

    override fun forceDarkMode(webView: WebView) {
        webView.applyDarkMode()
    }

    override fun prepareUrlAndLoad() {
        // A null bundle or a missing argument both fall back to the fallback field.
        val url = arguments?.getString("WEBVIEW_URL") ?: fallbackUrl
        binding.webView.loadUrl(url)
    }

    override fun trackScreenInfo() {
        val params = hashMapOf(
            "page_type" to "overview",
            "page_screen_name" to "section Krant",
            "page_navpath" to "|InAppKrant|",
            "page_world_identifier" to "super_menu",
            "page_category" to "",
        )

        Analytics.trackScreen(params, requireContext())
    }

    /**
     * A deep link, when present, wins over the default link.
     */
    override fun getCorrectWebViewLink(deepLinkUrl: String?, defaultLink: String): String = deepLinkUrl ?: defaultLink

    private class LoadingWebViewClient(private val onPageLoading: (isPageLoading: Boolean) -> Unit) : WebViewClientCompat() {
        override fun onPageFinished(
            view: WebView?,
            url: String?,
        ) {
            onPageLoading(false)
        }

        override fun onPageStarted(
            view: WebView?,
            url: String?,
            favicon: Bitmap?,
        ) {
            super.onPageStarted(view, url, favicon)
            onPageLoading(true)
            // Consent is read afresh on every page start, so each navigation sees the current
            // choices.
            val consentTargetingGiven = Consent.isConsentGiven("visiolink-consent-targeting")
            val consentAnalyticsAccepted = Consent.isCategoryAccepted(ConsentCategory.ANALYTICS)

            // All values are strings, so the JSON looks like
            // {"consent_performance":"true","consent_targeting":"false","consentManager_shown":"true"}.
            val metadata = hashMapOf(
                "consent_performance" to consentAnalyticsAccepted.toString(),
                "consent_targeting" to consentTargetingGiven.toString(),
                "consentManager_shown" to "true",
            )

            val gson = Gson()
            val metadataJsonString = gson.toJson(metadata)

            // Replace the page's local storage with the current consent state
            view?.evaluateJavascript("window.localStorage.clear();") { }

            // Issued after the clear, this copies each map key into local storage as its own item.
            view?.evaluateJavascript("Object.assign(window.localStorage, $metadataJsonString);") { }
        }
    }

    class JsBridge(private val handleUrl: (String) -> Unit) {
        // Relative print links are resolved against the digital paper host
        private fun toAbsoluteUrl(url: String): String =
            if (url.startsWith("/api/print")) PRINT_BASE_URL + url else url

        @JavascriptInterface
        fun postMessage(message: String?) {
            try {
                // A null message makes fromJson return null, so the .url access throws. That
                // exception, like one from malformed JSON, is handled by the catch below.
                val url = Gson().fromJson(message, DigitalPaperMessage::class.java).url
                if (url != null) {
                    // For example, /api/print/x becomes the print base URL followed by
                    // /api/print/x, while other URLs pass through unchanged.
                    handleUrl(toAbsoluteUrl(url))
                }
            } catch (e: Exception) {
                // Failures are recorded to Crashlytics instead of being thrown back to the
                // JavaScript caller.
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }

        /**
         * The annotation lets page scripts that call toString on the bridge get JsBridge back.
         */
        @JavascriptInterface
        override fun toString(): String = "JsBridge"

        companion object {
            private const val PRINT_BASE_URL = "https://paper.news.example"
        }
    }
}

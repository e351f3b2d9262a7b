/*
 * Shows a web page in a fragment whose view binding exists only between onCreateView and
 * onDestroyView. onViewCreated sets things up in a fixed order: toolbar and back handling,
 * JavaScript and DOM storage, the forceDarkMode and setWebViewClient hooks, then prepareUrlAndLoad
 * and trackScreenInfo, so an overriding subclass loads into a WebView that is already set up. Back
 * first walks the page history through onBackPressed, and navigation goes up only when that
 * returns false. The client reports loading to a callback that shows or hides the progress bar.
 */
package com.pritefen.webview

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.pritefen.databinding.FragmentWebviewBinding

/**
 * A screen that shows a web page: [WEBVIEW_TITLE] in its toolbar, the page at [WEBVIEW_URL] or,
 * without one, [getFallbackUrl]. Back goes back in the page's history first. Subclasses change
 * how the page is loaded, followed, darkened and tracked.
 */
open class WebviewFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment keeps no view after its
     * view is gone.
     */
    private var _binding: FragmentWebviewBinding? = null
    /**
     * Throws when read outside the view's lifetime; callbacks that may run later read _binding
     * instead.
     */
    protected val binding get() = _binding!!

    /**
     * Used by prepareUrlAndLoad when the arguments carry no URL; subclasses may return another
     * address.
     */
    open fun getFallbackUrl(): String = FALLBACK_URL

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentWebviewBinding.inflate(inflater, container, false).also { _binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.title = arguments?.getString(WEBVIEW_TITLE)
        // The toolbar's arrow goes through the dispatcher, so it takes the same path as the system
        // back button.
        binding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        // Bound to the view's lifecycle, so the callback goes away with the view and is not
        // stacked again when the view is recreated.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            if (!onBackPressed()) findNavController().navigateUp()
        }
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        forceDarkMode(binding.webView)
        // The callback checks _binding, so a page event after onDestroyView does nothing instead
        // of throwing.
        setWebViewClient(binding.webView, findNavController(), requireActivity() as AppCompatActivity) { isPageLoading ->
            _binding?.progressBar?.visibility = pageLoadingToVisibility(isPageLoading)
        }
        // Loading comes after the client is set, so the first page's start and finish already
        // reach the progress bar.
        prepareUrlAndLoad()
        trackScreenInfo()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /** Handles back; false leaves it to the navigation (up). */
    open fun onBackPressed(): Boolean = binding.webView.canGoBack().also { if (it) binding.webView.goBack() }

    /** Gives [webView] its client; [onPageLoading] tells whether a page is loading. */
    open fun setWebViewClient(
        webView: WebView,
        navController: NavController,
        context: AppCompatActivity,
        onPageLoading: (isPageLoading: Boolean) -> Unit,
    ) {
        webView.webViewClient = object : WebViewClient() {
            // Start shows the progress bar and finish hides it, through pageLoadingToVisibility.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) = onPageLoading(true)

            override fun onPageFinished(view: WebView?, url: String?) = onPageLoading(false)
        }
    }

    open fun forceDarkMode(webView: WebView) {}

    open fun prepareUrlAndLoad() {
        binding.webView.loadUrl(getCorrectWebViewLink(arguments?.getString(WEBVIEW_URL), getFallbackUrl()))
    }

    open fun trackScreenInfo() {}

    /**
     * A URL from the arguments wins; with null, the default link is loaded. Subclasses can rewrite
     * either.
     */
    open fun getCorrectWebViewLink(deepLinkUrl: String?, defaultLink: String): String = deepLinkUrl ?: defaultLink

    /**
     * True gives VISIBLE and false GONE, so the hidden bar takes no space.
     */
    protected fun pageLoadingToVisibility(visible: Boolean): Int = if (visible) View.VISIBLE else View.GONE

    companion object {
        const val WEBVIEW_URL = "WEBVIEW_URL"
        const val WEBVIEW_TITLE = "WEBVIEW_TITLE"
        private const val FALLBACK_URL = "https://www.pritefen.example"
    }
}

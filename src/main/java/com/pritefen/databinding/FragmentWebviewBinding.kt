/*
 * Inflates fragment_webview and looks up its toolbar, web view and progress bar once, at
 * construction. requireViewById throws if an id is missing, so a layout mismatch fails at
 * inflation.
 */
package com.pritefen.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import com.pritefen.R

/**
 * The views of `fragment_webview.xml`, as view binding would give them.
 */
class FragmentWebviewBinding private constructor(val root: View) {
    val toolbar = ViewCompat.requireViewById<Toolbar>(root, R.id.toolbar)
    val webView = ViewCompat.requireViewById<WebView>(root, R.id.webView)
    val progressBar = ViewCompat.requireViewById<ProgressBar>(root, R.id.progressBar)

    companion object {
        // With attachToParent true, LayoutInflater returns the parent, so root is then the parent
        // and the lookups search it.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentWebviewBinding(inflater.inflate(R.layout.fragment_webview, parent, attachToParent))
    }
}

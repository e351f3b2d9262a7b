/*
 * Shows a web page in Compose through an Android WebView; its plain WebViewClient keeps link
 * navigation inside the view.
 */
package app.settings

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.pritefen.R

@Composable
fun ContactInfoView(url: String) {
    val context = LocalContext.current
    AndroidView(factory = {
        WebView(context).apply {
            webViewClient = WebViewClient()
            setBackgroundColor(context.getColor(R.color.web_background_color))
            // The page loads only when the view is first created, so a later url does not reload
            // it.
            loadUrl(url)
        }
    })
}

package ui.text

import android.text.style.ClickableSpan
import android.view.View
import androidx.compose.ui.text.LinkAnnotation

/** A clickable span for a link annotation; a click goes to the link's own listener. */
class LinkClickableSpan(val link: LinkAnnotation) : ClickableSpan() {
    override fun onClick(widget: View) {
        link.linkInteractionListener?.onClick(link)
    }
}

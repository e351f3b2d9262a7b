/*
 * Reuses Android span objects for Compose link and URL annotations, so converting the same
 * annotation again returns the same span. Each map is a WeakHashMap keyed on the annotation or
 * range, so an entry can disappear once its key is no longer referenced elsewhere. Lookups go by
 * equals, so an equal range built anew still finds the cached span.
 */
package ui.text

import android.text.style.ClickableSpan
import android.text.style.URLSpan
import java.util.WeakHashMap
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.UrlAnnotation

@OptIn(ExperimentalTextApi::class)
class SpanCache {
    private val urlAnnotationSpans: MutableMap<UrlAnnotation, URLSpan> =
        WeakHashMap<UrlAnnotation, URLSpan>()

    private val urlRangeSpans: MutableMap<AnnotatedString.Range<LinkAnnotation.Url>, URLSpan> =
        WeakHashMap<AnnotatedString.Range<LinkAnnotation.Url>, URLSpan>()

    private val linkRangeSpans: MutableMap<AnnotatedString.Range<LinkAnnotation>, LinkClickableSpan> =
        WeakHashMap<AnnotatedString.Range<LinkAnnotation>, LinkClickableSpan>()

    /**
     * The span is created on the first request for a range; later requests for an equal range
     * return the stored one.
     */
    fun getClickableSpan(linkRange: AnnotatedString.Range<LinkAnnotation>): ClickableSpan =
        linkRangeSpans.getOrPut(linkRange) { LinkClickableSpan(linkRange.item) }

    fun getUrlSpan(urlRange: AnnotatedString.Range<LinkAnnotation.Url>): URLSpan =
        urlRangeSpans.getOrPut(urlRange) { URLSpan(urlRange.item.url) }

    fun getAnnotationUrlSpan(urlAnnotation: UrlAnnotation): URLSpan =
        urlAnnotationSpans.getOrPut(urlAnnotation) { URLSpan(urlAnnotation.url) }
}

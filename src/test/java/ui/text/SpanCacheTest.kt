/*
 * Checks that SpanCache hands back one span per equal annotated range, for both URL links and
 * clickable links. Equal copies get the same span, and a range that differs gets a new one.
 */
package ui.text

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SpanCacheTest {

    @Test
    fun reusesOneSpanPerEqualRange() {
        val cache = SpanCache()
        val range = AnnotatedString.Range(LinkAnnotation.Url("https://h/a"), 0, 3)
        val span = cache.getUrlSpan(range)
        assertEquals("https://h/a", span.url)
        // An equal copy, not the same object, still gets the cached span, so lookups go by
        // equality.
        assertSame(span, cache.getUrlSpan(range.copy()))
        // Changing only the end from 3 to 4 makes a different key and a new span.
        assertNotSame(span, cache.getUrlSpan(range.copy(end = 4)))

        // The copy shares the same Clickable instance, so the two ranges are equal and get one
        // span.
        val link = AnnotatedString.Range<LinkAnnotation>(LinkAnnotation.Clickable("tag") {}, 0, 3)
        assertSame(cache.getClickableSpan(link), cache.getClickableSpan(link.copy()))
    }
}

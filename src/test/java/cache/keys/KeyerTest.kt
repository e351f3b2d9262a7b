/*
 * Checks two coil keyers. FileKeyer keys a file by its path, and adds a colon and the
 * last-modified time when constructed with true. UriKeyer adds the night setting only to
 * android.resource URIs.
 */
package cache.keys

import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import coil.request.Options
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class KeyerTest {

    private val options = Options(ApplicationProvider.getApplicationContext())

    @Test
    fun keysFileByPathAndLastModifiedOnlyWithTheFlag() {
        // Last modified at 1000 ms, which gives the suffix :1000.
        val file = File.createTempFile("key", ".png").apply { setLastModified(1_000) }
        // With the flag off, the key is the bare path.
        assertEquals(file.path, FileKeyer(false).key(file, options))
        assertEquals(file.path + ":1000", FileKeyer(true).key(file, options))
    }

    @Test
    @Config(qualifiers = "night")
    fun addsNightModeToResourceUrisOnly() {
        val keyer = UriKeyer()
        // The resource URI gains a night-mode suffix.
        assertEquals("android.resource://p/1-32", keyer.key(Uri.parse("android.resource://p/1"), options))
        // A network URI stays unchanged, even in night mode.
        assertEquals("https://h/a.png", keyer.key(Uri.parse("https://h/a.png"), options))
    }
}

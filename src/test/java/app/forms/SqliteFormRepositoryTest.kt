/*
 * Saves, replaces, reads and clears forms in the app database through its form repository. Each
 * repository call returns a flow, and the test reads the first value it emits.
 */
package app.forms

import androidx.test.core.app.ApplicationProvider
import app.database.AppDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SqliteFormRepositoryTest {

    @Test
    fun savesReplacesReadsAndResetsForms() = runBlocking {
        val database = AppDatabase(ApplicationProvider.getApplicationContext())
        val forms = database.formRepository
        // The first save of a key emits a value above zero.
        assertTrue(forms.saveForm("a", "{1}").first() > 0)
        // A second save under the same key replaces the stored form, so the next read returns {2}.
        forms.saveForm("a", "{2}").first()
        assertEquals("{2}", forms.get("a").first())
        // A key that was never saved reads as an empty string, not null.
        assertEquals("", forms.get("unknown").first())

        // Resetting the form table on the writable database removes saved forms, so a itself reads
        // empty again.
        FormTable().resetTable(database.writableDatabase).first()
        assertEquals("", forms.get("a").first())
    }
}

/*
 * Checks that formatDate turns an ISO date-time into a Dutch day, month-name and year text.
 */
package app.article.components

import org.junit.Assert.assertEquals
import org.junit.Test

class FormatDateTest {

    @Test
    fun formatsTheWallClockDateInDutch() {
        assertEquals("7 maart 2026", formatDate("2026-03-07T23:30:00+01:00"))
        // Also formats a date-time that has no zone offset.
        assertEquals("17 december 2026", formatDate("2026-12-17T07:45:00"))
    }
}

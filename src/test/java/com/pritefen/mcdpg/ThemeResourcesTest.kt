/*
 * Checks that fontForBrand matches its key exactly, case included: only the lowercase key gets
 * inter_regular, while the upper-case spelling and another brand get qikanblackfamily_regular.
 */
package com.pritefen.mcdpg

import com.pritefen.R
import org.junit.Assert.assertEquals
import org.junit.Test

class ThemeResourcesTest {

    @Test
    fun onlyHlnGetsTheInterFont() {
        assertEquals(R.font.inter_regular, ThemeResources.fontForBrand("hln").resId)
        assertEquals(R.font.qikanblackfamily_regular, ThemeResources.fontForBrand("HLN").resId)
        assertEquals(R.font.qikanblackfamily_regular, ThemeResources.fontForBrand("pritefen").resId)
    }
}

/*
 * Checks the two LogDog sinks against Robolectric's ShadowLog and a recording LogDelegate.
 * DebugLogDog writes every level to logcat and also forwards to a bound delegate. ProdLogDog
 * passes only Error to both, plus breadcrumbs to the delegate.
 */
package com.pellatix.temptationsdk.base.log

import android.util.Log
import com.pellatix.temptationsdk.domain.LogDelegate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class LogDogTest {

    /**
     * Records each delegate call as a string, crumbs as "crumb <message>" and logs as "<priority>
     * <message>", so a whole sequence of calls is checked with one assertEquals.
     */
    private val delegated = mutableListOf<String>()
    private val delegate = object : LogDelegate {
        override fun breadCrumb(message: String) { delegated += "crumb $message" }

        override fun log(tag: String, message: String, priority: Int) { delegated += "$priority $message" }
    }

    /**
     * The sinks are called without an instance, so a delegate bound in one test would otherwise
     * stay bound into the next.
     */
    @After
    fun tearDown() {
        DebugLogDog.unbindLogDelegate()
        ProdLogDog.unbindLogDelegate()
    }

    private fun logcat() = ShadowLog.getLogsForTag("T").map { "${it.type} ${it.msg}" }

    private fun LogDogI.logEachLevel() = LogDogLevel.entries.forEach { log(it, true, true, "T", it.name, null) }

    @Test
    fun debugSinkWritesEveryLevelToEachOutputThatIsOn() {
        DebugLogDog.logEachLevel()
        assertEquals(listOf("2 Verbose", "3 Debug", "4 Info", "5 Warning", "6 Error"), logcat())
        assertEquals(emptyList<String>(), delegated)

        DebugLogDog.bindLogDelegate(delegate)
        DebugLogDog.breadCrumb("opened")
        // First flag off and second on: this call reaches only the delegate, so logcat keeps its
        // five entries from before.
        DebugLogDog.log(LogDogLevel.Info, false, true, "T", "to the delegate", IllegalStateException("boom"))
        assertEquals("crumb opened", delegated[0])
        assertEquals("${Log.INFO} to the delegate\njava.lang.IllegalStateException: boom", delegated[1].lines().take(2).joinToString("\n"))
        assertEquals(5, logcat().size)
    }

    @Test
    fun prodSinkForwardsErrorsOnly() {
        ProdLogDog.bindLogDelegate(delegate)
        ProdLogDog.logEachLevel()
        ProdLogDog.breadCrumb("opened")
        assertEquals(listOf("6 Error"), logcat())
        assertEquals(listOf("${Log.ERROR} Error", "crumb opened"), delegated)
    }
}

/*
 * Passes one Action of each ActionType to a SeductionCompleteHandler. Only login and register may
 * call its completion callback, in enum order.
 */
package app.temptation.actions

import com.pellatix.temptationsdk.data.model.Action
import com.pellatix.temptationsdk.data.model.ActionType
import org.junit.Assert.assertEquals
import org.junit.Test

class SeductionCompleteHandlerTest {

    @Test
    fun onlyALoginOrARegisterCompletesTheSeductionScreen() {
        val completedBy = mutableListOf<ActionType>()
        // A fresh handler per type, whose callback records that type.
        ActionType.entries.forEach { type ->
            SeductionCompleteHandler { completedBy += type }.handle(Action(type), "premium-article")
        }
        assertEquals(listOf(ActionType.login, ActionType.register), completedBy)
    }
}

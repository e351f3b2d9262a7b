/*
 * Closes the seduction screen when an action is register or login, and ignores every other action
 * type and the template id.
 */
package app.temptation.actions

import com.pellatix.temptationsdk.data.model.Action
import com.pellatix.temptationsdk.data.model.ActionType

class SeductionCompleteHandler(
    private val completeSeductionScreen: () -> Unit,
) : ActionHandler {
    override fun handle(action: Action, templateId: String) {  // Explicitly override the handle() method from the ActionHandler interface
        when (action.type) {
            ActionType.register, ActionType.login -> completeSeductionScreen()
            else -> Unit
        }
    }
}

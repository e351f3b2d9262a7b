/*
 * A single-method contract for reacting to an SDK action within a template.
 */
package app.temptation.actions

import com.pellatix.temptationsdk.data.model.Action

fun interface ActionHandler {
    fun handle(action: Action, templateId: String)
}

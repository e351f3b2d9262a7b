/*
 * Calls onDismiss for each broadcast it receives. Senders use createIntent and registrations use
 * filter, which share the one action string.
 */
package receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/**
 * Closes the paywall, through [onDismiss], when the app broadcasts [createIntent].
 */
class DismissReceiver(private val onDismiss: () -> Unit) : BroadcastReceiver() {

    /**
     * The intent's action is not checked; only the filter it was registered with decides what
     * arrives.
     */
    override fun onReceive(context: Context, intent: Intent) = onDismiss()

    companion object {
        private const val ACTION = "com.pritefen.action.DISMISS_TEMPTATION"

        // A getter, so each read builds a new IntentFilter.
        val filter get() = IntentFilter(ACTION)

        fun createIntent(): Intent = Intent(ACTION)
    }
}

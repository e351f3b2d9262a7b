package app.settings

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.currentStateAsState
import com.pritefen.R

/**
 * Parts that the settings screens share.
 */
object SettingsComposables {
    /** The state of [lifecycle], recomposing its readers on each change. */
    @Composable
    fun observeLifecycle(lifecycle: Lifecycle): State<Lifecycle.State> = lifecycle.currentStateAsState()

    /** Asks for the notifications to be switched on. */
    @Composable
    fun EnableNotificationsButton(onClick: () -> Unit) {
        Button(onClick, Modifier.fillMaxWidth().padding(20.dp)) { Text(stringResource(R.string.push_enable_notifications)) }
    }
}

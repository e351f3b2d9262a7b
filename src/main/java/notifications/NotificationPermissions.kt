package notifications

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.core.app.NotificationManagerCompat
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.pritefen.R

/**
 * Whether the app may show notifications, and how it asks for that: Android's permission prompt
 * (Android 13 and later), else the app's notification settings.
 */
@OptIn(ExperimentalPermissionsApi::class)
object NotificationPermissions {
    fun isEnabled(context: Context): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()

    /** Prompts with [permissionState]; without one (before Android 13) opens the notification settings. */
    fun requestPermission(permissionState: PermissionState?, context: Context) {
        if (permissionState != null) {
            permissionState.launchPermissionRequest()
        } else {
            context.startActivity(
                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }

    /** Tells why notifications are needed and offers to switch them on; [onDismiss] when it closes. */
    @Composable
    fun PermissionRequest(permissionState: PermissionState?, context: Context, onDismiss: () -> Unit) {
        AlertDialog(
            onDismissRequest = onDismiss,
            title = { Text(stringResource(R.string.push_permission_title)) },
            text = { Text(stringResource(R.string.push_permission_text)) },
            confirmButton = {
                TextButton(onClick = {
                    onDismiss()
                    requestPermission(permissionState, context)
                }) { Text(stringResource(R.string.push_enable_notifications)) }
            },
            dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.settings_dialog_cancel)) } },
        )
    }
}

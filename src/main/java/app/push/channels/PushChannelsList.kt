/*
 * Shows a settings list of push notification channels. Each row has a title, an optional
 * description and a switch, and the data comes from PushChannelsViewModel. PushChannelsListScreen
 * refreshes the view model once when it is shown and collects its uiState. It shows a loading
 * screen while loading, then a LazyColumn of PushChannelListItem rows. Notification permission is
 * kept in local state and read again on each lifecycle change. When promptPermission is set and
 * the permission is missing, an enable-notifications button heads the list, and tapping a row
 * opens a permission request instead of changing a subscription.
 */
package app.push.channels

import notifications.NotificationPermissions
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.compose.brand.switchColorsDefault
import app.settings.SettingsComposables
import app.ui.font.resolveFontFamily
import app.ui.loading.LoadingComposables
import components.ListDivider
import com.pritefen.R
import com.pritefen.push.Channels
import com.pritefen.push.PushChannelsViewModel
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import android.os.Build

/**
 * Draws one channel row. The row and its switch both report the same change: the opposite of
 * subscribed, not of checked. So the reported value follows the channel's stored subscription even
 * when the switch shows a different state.
 */
@Composable
fun PushChannelListItem(
    title: String,
    description: String?,
    id: String,
    subscribed: Boolean,
    checked: Boolean,
    onCheckedChangeListener: (String, Boolean) -> Unit
) {
    Row(
        modifier = Modifier.clickable {
            onCheckedChangeListener(id, !subscribed)
        },
    ) {
        Column (
            modifier = Modifier
                .height(
                    if (description.isNullOrBlank()) {
                        44.dp
                    }
                    else {
                        60.dp
                    }
                )
                .weight(1f),
            verticalArrangement = Arrangement.Center,
        ) {
            Text(
                text = title,
                color = colorResource(id = R.color.text_color_secondary),
                fontSize = 16.sp,
                fontFamily = resolveFontFamily("Roboto"),
                lineHeight = 16.sp
            )
            if (description != null) {
                Text(
                    text = description,
                    color = colorResource(id = R.color.text_color_primary),
                    fontSize = 14.sp,
                    fontFamily = resolveFontFamily("Roboto"),
                    textAlign = TextAlign.Start,
                    lineHeight = 20.sp
                )
            }
        }
        Switch(
            checked = checked,
            onCheckedChange = { onCheckedChangeListener(id, !subscribed) },
            modifier = Modifier.align(Alignment.CenterVertically),
            enabled = true,
            colors = switchColorsDefault
        )
    }
}

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun PushChannelsListScreen(
    promptPermission: Boolean,
    viewModel: PushChannelsViewModel
) {
    // Keyed on Unit, so refresh runs once when the screen enters composition and not on each
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.refresh()
    }

    val uiState by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    // Holds the first permission read across recompositions; the lifecycle effect below overwrites
    // it later.
    var hasNotificationsPermissions by remember {
        mutableStateOf(
            NotificationPermissions.isEnabled(context.applicationContext)
        )
    }

    // The permission state is null below Android 13 (TIRAMISU) or when promptPermission is false,
    // and that null is what NotificationPermissions receives.
    val permissionState = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && promptPermission -> {
            rememberPermissionState(android.Manifest.permission.POST_NOTIFICATIONS)
        }
        else -> { // Not required
            null
        }
    }

    var showPermissionRequest by remember { mutableStateOf(false) }
    // Composes the request dialog only while the flag is set; its callback clears the flag, so the
    // dialog goes away after one answer.
    if (showPermissionRequest && promptPermission) {
        NotificationPermissions.PermissionRequest(
            permissionState,
            context
        ) { showPermissionRequest = false }
    }

    // Re-check the notification permission whenever the lifecycle state changes
    val lifecycleState by
        SettingsComposables.observeLifecycle(LocalLifecycleOwner.current.lifecycle)
    // Each new lifecycle state runs the read again, so a permission granted while the screen was
    // in the background shows once it becomes active again.
    LaunchedEffect(lifecycleState) {
        hasNotificationsPermissions =
            NotificationPermissions.isEnabled(context.applicationContext)
    }

    if (uiState.isLoading) {
        // The retry action calls refresh again; no error text is given.
        LoadingComposables.LoadingScreen(onRetry = { viewModel.refresh() }, errorText = null)
    } else {
        LazyColumn {
            if (!hasNotificationsPermissions && promptPermission) {
                //Always show this, not just in the toggle-onclick:
                item {
                    SettingsComposables.EnableNotificationsButton {
                        NotificationPermissions.requestPermission(
                            permissionState,
                            context
                        )
                    }
                }
            }
            item {  }
            // Rows are built by index, and each row reads its channel from the current
            // uiState.channels list.
            items ( uiState.channels.size ) {
                // Computed per item again when the permission changes, and otherwise changed only by
                // the listener below; while the permission is missing and prompting is on, every
                // switch is off even for subscribed channels.
                val toggle = remember(hasNotificationsPermissions) { mutableStateOf( //Set within onCheckedChange
                    (hasNotificationsPermissions || !promptPermission)
                            && uiState.channels[it].subscriptionState
                )}
                Column(modifier = Modifier.padding(horizontal = 20.dp)) {
                    val channel = uiState.channels[it]

                    // Draws a divider above every row but the last. The check uses equality, so a
                    // row whose channel equals the last one also gets no divider.
                    if (channel != uiState.channels.last()) {
                        ListDivider()
                    }

                    // categoryId is passed by position as the id parameter, which is then handed
                    // back to the listener.
                    PushChannelListItem(
                        title = channel.categoryName,
                        description = channel.description,
                        channel.categoryId,
                        subscribed = channel.subscriptionState,
                        checked = toggle.value,
                        onCheckedChangeListener = { id, subscribed ->
                            // Without the notification permission, ask for it instead of changing the subscription
                            if (!hasNotificationsPermissions && promptPermission) {
                                // Only opens the request. The switch and the subscription stay as
                                // they were until the permission is granted, and then the remember
                                // key changes and the switch is computed again.
                                showPermissionRequest = true
                            }
                            else if (subscribed) {
                                // For example, tapping an unsubscribed channel gives (id, true):
                                // subscribe runs and the switch turns on right away, without
                                // waiting for uiState.
                                viewModel.subscribe(id)
                                toggle.value = true
                            }
                            else {
                                // Tapping a subscribed channel gives (id, false): unsubscribe runs
                                // and the switch turns off.
                                viewModel.unsubscribe(id)
                                toggle.value = false
                            }
                        }
                    )
                }
            }
        }
    }
}

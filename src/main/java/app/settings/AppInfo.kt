/*
 * Renders a scrolling settings screen that lists app and device identifiers, one labelled row per
 * value. appInfoView stacks the rows from top to bottom on the settings background. Each row is
 * drawn by appInfoItem, which shows an uppercased label above the value, then a divider and a
 * fixed gap. A long press on a value puts the full string on the clipboard and shows a short
 * toast, even when the displayed text is cut short.
 */
package app.settings

import android.widget.Toast

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource

import com.pritefen.R

import app.ui.font.resolveFontFamily
import components.ListDivider

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun appInfoItem(label: String, value: String) {
    // Clipboard, context and the toast text are read here during composition because the
    // long-press lambda is not composable and cannot read them itself.
    val clipboardManager = LocalClipboardManager.current
    val context = LocalContext.current
    val toastMessage = stringResource(R.string.toast_copied_to_clipboard)
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 20.dp)) {
        // A fixed 24dp height keeps the labels aligned across rows whatever the font metrics.
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(24.dp)) {
            // The label is uppercased for display only; the value row below shows its text
            // unchanged.
            Text(
                text = label.uppercase(),
                style = TextStyle(
                    color = colorResource(R.color.kuib_secondary),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = resolveFontFamily("Flama Semicondensed"),
                    textAlign = TextAlign.Start,
                    lineHeight = 16.sp
                )
            )
        }
        // Long press copies the value; a plain tap does nothing
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
            .combinedClickable(onLongClick = {
                clipboardManager.setText(AnnotatedString(value))
                Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show()
            }, onClick = {}), contentAlignment = Alignment.CenterStart) {
            // Values longer than two lines end in an ellipsis, but a long press still copies the
            // complete value.
            Text(
                text = value,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = TextStyle(
                    color = colorResource(R.color.kuib_red),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = resolveFontFamily("Roboto"),
                    textAlign = TextAlign.Start,
                    lineHeight = 16.sp
                )
            )
        }
        ListDivider()
        // This empty 44dp box only adds vertical space after the divider, so rows are separated by
        // a fixed gap.
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(44.dp), contentAlignment = Alignment.CenterStart) {}
    }
}

@Composable
fun appInfoView(appName: String, appVersion: String, pushToken: String, firebaseInstanceId: String, userId: String, deviceName: String, androidVersion: String, temptationTrackingId: String, consentId: String)
{
    // The column scrolls so that all nine rows stay reachable on short screens.
    Column(
        modifier = Modifier
            .background(colorResource(R.color.settings_background))
            .verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.Top)
    {
        // The top spacer keeps the first label away from the screen edge.
        Spacer(modifier = Modifier.height(24.dp))
        appInfoItem(label = "App name", value = appName)
        appInfoItem(label = "App version", value = appVersion)
        appInfoItem(label = "Push token", value = pushToken)
        appInfoItem(label = "Firebase Instance ID", value = firebaseInstanceId)
        appInfoItem(label = "User ID", value = userId)
        // Rows follow this fixed order, not the parameter order, so TTID appears right after User
        // ID.
        appInfoItem(label = "TTID", value = temptationTrackingId)
        appInfoItem(label = "Device name", value = deviceName)
        appInfoItem(label = "Android version", value = androidVersion)
        appInfoItem(label = "Consent ID", value = consentId)
    }
}

/*
 * Shows a consent screen whose text depends on whether the consent SDK reports the analytics
 * category as accepted. It shows a close button only when the starting intent asks for it. Callers
 * build that intent with createIntent.
 */
package com.pritefen.onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pritefen.R
import consent.Consent
import consent.ConsentCategory

/**
 * The privacy consent screen (TCF2): what the consent SDK holds as accepted and, when the screen
 * is dismissible, a way to close it.
 */
class PrivacyConsentTCF2Activity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra gives false, so an intent not built by createIntent shows no close
        // button.
        val isDismissible = intent.getBooleanExtra(EXTRA_DISMISSIBLE, false)
        // Read once in onCreate, so a consent change while the screen is open is not reflected
        // until the activity is created again.
        val analytics = Consent.isCategoryAccepted(ConsentCategory.ANALYTICS)
        setContent {
            Column(Modifier.padding(16.dp)) {
                Text(stringResource(R.string.privacy_consent_title), fontSize = 22.sp)
                Text(stringResource(if (analytics) R.string.privacy_consent_analytics_accepted else R.string.privacy_consent_analytics_refused))
                if (isDismissible) {
                    // The button just finishes the activity; without it the screen offers no close
                    // control of its own.
                    TextButton(onClick = ::finish) { Text(stringResource(R.string.privacy_consent_close)) }
                }
            }
        }
    }

    companion object {
        private const val EXTRA_DISMISSIBLE = "is_dismissible"

        /**
         * NEW_TASK lets callers start the screen from a non-activity context.
         */
        fun createIntent(context: Context, isDismissible: Boolean): Intent =
            Intent(context, PrivacyConsentTCF2Activity::class.java)
                .putExtra(EXTRA_DISMISSIBLE, isDismissible)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}

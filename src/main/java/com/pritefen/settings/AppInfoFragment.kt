/*
 * Shows an app information screen that logs a screen-view event each time its view is created,
 * then renders a Compose page under the shared toolbar. The page lists values about the install,
 * device and user. Most values are read directly during composition. The push token and
 * installation ID come from asynchronous tasks instead, so they are held in remembered state and
 * the page recomposes when they arrive. Hilt must inject both services before onCreateView runs.
 */
package com.pritefen.settings

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import auth.AuthenticationService
import app.compose.brand.MaterialThemeCompose
import analytics.Analytics
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import com.pritefen.R
import com.pellatix.temptationsdk.Temptation
import consent.ConsentManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.settings.appInfoView
import toolbar.AppToolbar

/**
 * Hilt fills the lateinit fields below before the view is created, and reading them any earlier
 * throws.
 */
@AndroidEntryPoint(Fragment::class)
class AppInfoFragment : Hilt_AppInfoFragment() {

    @Inject
    lateinit var temptation: Temptation

    @Inject
    lateinit var authenticationService: AuthenticationService

    /**
     * Sends fixed page metadata with the event. It needs an attached context, because
     * requireContext throws otherwise.
     */
    private fun trackScreenInfo() {
        Analytics.trackScreen(
            hashMapOf(
                "page_type" to "settings",
                "page_screen_name" to "settings App Info",
                "page_navpath" to "|Instellingen|App Info|",
                "page_category" to "settings"
            ), requireContext()
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        trackScreenInfo()
        return ComposeView(requireContext()).apply {

            // Ties disposal of the composition to the destruction of the view tree's lifecycle, so
            // the composition ends together with this fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MaterialThemeCompose {
                    val applicationName = requireContext().applicationInfo.loadLabel(
                        requireContext().packageManager
                    ).toString()

                    // Both start empty and are filled by the callbacks below. Remember keeps the
                    // same state objects across recompositions, so those writes trigger a redraw
                    // instead of being reset.
                    val notificationToken = remember { mutableStateOf("") }
                    val installationId = remember { mutableStateOf("") }
                    val userId = authenticationService.currentUserId() ?: "N/A"
                    val deviceModel = "${Build.MANUFACTURER} ${Build.MODEL}"
                    val androidVersion = Build.VERSION.RELEASE
                    val temptationTrackingId = temptation.getTemptationTrackingId()
                    val consentId: String = ConsentManager.consentProvider?.consentId ?: "N/A"

                    FirebaseMessaging.getInstance().token.addOnCompleteListener{ task ->
                        if (task.isSuccessful) {
                            // Only a successful task writes its result, so on failure the token
                            // stays empty.
                            notificationToken.value = task.result
                        }
                    }
                    // Only a success listener is attached, so a failed lookup leaves the
                    // installation ID empty.
                    FirebaseInstallations.getInstance().id.addOnSuccessListener { id -> installationId.value = id }
                    val versionName = "8.70.1"
                    val versionCode = "8700100"

                    // Inside apply the receiver is the ComposeView, so findNavController resolves
                    // the controller from this view's hierarchy. The version is shown as the name
                    // followed by the code in brackets, for example 8.70.1 (8700100). A null
                    // tracking ID is shown as an empty string.
                    AppToolbar(stringResource(R.string.app_info), { findNavController().navigateUp() },
                        content = {
                            appInfoView(applicationName, "$versionName ($versionCode)", notificationToken.value, installationId.value, userId, deviceModel, androidVersion, temptationTrackingId ?: "", consentId)
                        })
                }
            }
        }
    }
}

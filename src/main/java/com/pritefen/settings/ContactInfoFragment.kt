/*
 * Shows the contact information screen. It logs a screen-view event and picks a dark or light
 * contact page address from the current theme. That page is hosted in a Compose view under the
 * shared toolbar, whose back action navigates up.
 */
package com.pritefen.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import app.compose.brand.MaterialThemeCompose
import analytics.Analytics
import app.settings.ContactInfoView
import toolbar.AppToolbar
import androidx.compose.ui.res.stringResource
import androidx.navigation.findNavController
import com.pritefen.R
import theme.ThemeHelper

class ContactInfoFragment : Fragment() {

    private fun trackScreenInfo() {
        Analytics.trackScreen(
            hashMapOf(
                "page_type" to "settings",
                "page_screen_name" to "settings Contact Info",
                "page_navpath" to "|Instellingen|Contact Info|",
                "page_category" to "settings"
            ), requireContext()
        )
    }

    /**
     * Unlike the app info screen, no composition strategy is set here, so the ComposeView keeps
     * its default disposal behaviour.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        trackScreenInfo()
        return ComposeView(requireContext()).apply {

            // The theme is read once, when the view is created. A theme change while this view
            // exists does not switch the page until the view is built again.
            val contactURL = if (ThemeHelper.isDarkTheme()) {
                "https://mobileapi.news.example/static/contact-info/NEWS-contactinfo-dark.html"
            } else {
                "https://mobileapi.news.example/static/contact-info/NEWS-contactinfo-light.html"
            }

            setContent {
                MaterialThemeCompose {
                    // findNavController is called on the ComposeView receiver and throws if the
                    // view is not inside a navigation host.
                    AppToolbar(stringResource(R.string.contact_info), { findNavController().navigateUp() },
                        content = {
                            ContactInfoView(contactURL)
                        })
                }
            }
        }
    }
}

/*
 * Hosts the push channel list in a ComposeView inside a Hilt-injected fragment. It hands the
 * fragment-scoped PushChannelsViewModel to the shared PushChannelsListScreen, inside the brand
 * theme and a toolbar whose back navigates up. Because the view model is scoped to the fragment,
 * it outlives recreation of the view.
 */
package com.pritefen.push

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.compose.brand.MaterialThemeCompose
import app.push.channels.PushChannelsListScreen
import com.pritefen.R
import dagger.hilt.android.AndroidEntryPoint
import toolbar.AppToolbar

/**
 * The push settings: the push channels to switch on and off, asking for the notification
 * permission where Android needs it.
 */
@AndroidEntryPoint(Fragment::class)
class PushChannelsFragment : Hilt_PushChannelsFragment() {

    private val viewModel: PushChannelsViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Keeps the composition until the fragment's view lifecycle is destroyed, rather than
            // disposing it when the view detaches.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MaterialThemeCompose {
                    // navigateUp pops this screen off the navigation back stack.
                    AppToolbar(stringResource(R.string.push_settings_title), { findNavController().navigateUp() }) {
                        PushChannelsListScreen(promptPermission = true, viewModel = viewModel)
                    }
                }
            }
        }
}

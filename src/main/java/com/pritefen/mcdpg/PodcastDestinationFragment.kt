package com.pritefen.mcdpg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.pritefen.BaseActivity
import com.pritefen.MainTab
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

/**
 * The Podcasts tab: the podcast destination at the link of its "deeplink_podcasts" argument, told
 * when the tab is tapped again; its back from the first screen is the app's back.
 */
class PodcastDestinationFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            val reselect = (requireActivity() as BaseActivity).tabReselects.filter { it == MainTab.PODCASTS }.map { }
            setContent {
                PodcastDestination(arguments, reselect) { requireActivity().onBackPressedDispatcher.onBackPressed() }
            }
        }
}

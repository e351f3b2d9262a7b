package com.pritefen.mcdpg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The Video tab's first screen: the media SDK's video destination, at the route of its
 * `deeplink_videos` argument. Back from the destination's first page leaves it as the system back
 * does.
 */
class VideoHomeFragment : Fragment() {

    private val reselect = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(requireContext()).apply {
            setContent {
                VideoDestination(arguments, reselect) { requireActivity().onBackPressedDispatcher.onBackPressed() }
            }
        }

    /** The Video tab tapped again while it shows. */
    fun onTabReselected() {
        reselect.tryEmit(Unit)
    }
}

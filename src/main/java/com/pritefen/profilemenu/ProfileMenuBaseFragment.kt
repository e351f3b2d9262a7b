package com.pritefen.profilemenu

import androidx.fragment.app.Fragment

/**
 * The base of the profile menu screen.
 */
abstract class ProfileMenuBaseFragment : Fragment()

package com.kubus.module.network.model

import kotlinx.serialization.Serializable
import menu.ProfileMenuItemDestination

/**
 * An item of the profile menu as the back end sends it: its text, where it leads, the page a URL
 * item opens (behind the login when [isLoginRequired]) and what its click is tracked as.
 */
@Serializable
data class ProfileMenuItem(
    val title: String,
    val destination: ProfileMenuItemDestination,
    val url: String? = null,
    val isLoginRequired: Boolean = false,
    val trackingInfo: TrackingInfo,
)

@Serializable
data class TrackingInfo(val type: String, val text: String)

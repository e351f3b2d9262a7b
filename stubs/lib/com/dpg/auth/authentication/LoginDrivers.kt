// Stand-in for the sign-in SDK (com.dpg.auth), which is not to be had: where a login came from.
package com.dpg.auth.authentication

data class LoginDrivers(
    val origin: String,
    val permissionSource: String,
    val analyticsScreenName: String,
)

package com.pritefen.extension

import android.os.Bundle
import android.util.Log
import androidx.navigation.NavController

object NavControllerExtensions {
    /**
     * Navigates to [destinationId], unless the graph can't reach it from the current screen: that
     * is logged instead of thrown.
     */
    fun navigateSafely(navController: NavController, destinationId: Int, args: Bundle?) {
        try {
            navController.navigate(destinationId, args)
        } catch (e: IllegalArgumentException) {
            Log.w("NavControllerExtensions", "Cannot navigate to $destinationId", e)
        }
    }
}

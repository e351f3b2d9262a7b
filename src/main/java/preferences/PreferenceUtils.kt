/*
 * Gives the default SharedPreferences from one place; DarkModeOption reads the dark mode setting
 * through it.
 */
package preferences

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

object PreferenceUtils {
    fun getDefaultSharedPreferences(context: Context): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)
}

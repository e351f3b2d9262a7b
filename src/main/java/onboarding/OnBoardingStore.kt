/*
 * Stores an onboarding completion flag and a progress string in a private SharedPreferences file
 * that is opened lazily on first use. When nothing is stored, reads return false and null.
 */
package onboarding

import android.content.Context
import android.content.SharedPreferences

class OnBoardingStore(
    val context: Context,
) {

    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences(KEY_PREFERENCE_ON_BOARDING, Context.MODE_PRIVATE)
    }

    fun isOnBoardingComplete(): Boolean {
        return preferences.getBoolean(KEY_ON_BOARDING_COMPLETE, false)
    }

    fun getOnBoardingProgress(): String? {
        return preferences.getString(KEY_ON_BOARDING_PROGRESS, null)
    }

    fun setOnBoardingComplete(value: Boolean) {
        // apply writes to disk asynchronously, but later reads through the same preferences see
        // the value at once.
        preferences.edit().putBoolean(KEY_ON_BOARDING_COMPLETE, value).apply()
    }

    fun setOnBoardingProgress(value: String?) {
        // Writing null with putString removes the stored progress, so the next read returns null.
        preferences.edit().putString(KEY_ON_BOARDING_PROGRESS, value).apply()
    }

    private companion object {

        const val KEY_PREFERENCE_ON_BOARDING = "ON_BOARDING_PREFERENCE"

        const val KEY_ON_BOARDING_COMPLETE = "KEY_ON_BOARDING_COMPLETE"

        const val KEY_ON_BOARDING_PROGRESS = "KEY_ON_BOARDING_PROGRESS"
    }
}

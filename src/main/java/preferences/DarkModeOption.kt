package preferences

import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDelegate
import com.pritefen.R

/**
 * The dark mode setting's options, in the order the setting lists them. [preferenceKey] names the
 * value the option is stored as under `key_dark_mode_list_preference` (which ThemingModule reads
 * too); [nightMode] is the AppCompat night mode it applies.
 */
enum class DarkModeOption(@StringRes val preferenceKey: Int, val nightMode: Int) {
    ON(R.string.dark_mode_on, AppCompatDelegate.MODE_NIGHT_YES),
    OFF(R.string.dark_mode_off, AppCompatDelegate.MODE_NIGHT_NO),
    AUTOMATIC(R.string.dark_mode_automatic, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);

    companion object {
        /** The stored option; `default_dark_mode` while nothing is stored. */
        fun current(context: Context): DarkModeOption = fromPreferenceValue(
            context,
            PreferenceUtils.getDefaultSharedPreferences(context).getString(
                context.getString(R.string.key_dark_mode_list_preference),
                context.getString(R.string.default_dark_mode),
            ),
        )

        /** The option stored as [value]; any other value is OFF, as ThemingModule reads it (light). */
        fun fromPreferenceValue(context: Context, value: String?): DarkModeOption =
            entries.firstOrNull { context.getString(it.preferenceKey) == value } ?: OFF
    }
}

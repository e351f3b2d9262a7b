package nl.garnolin.mcdpg.amalia.assets.strings

import androidx.annotation.StringRes
import nl.garnolin.mcdpg.amalia.theme.R

/**
 * A text of the SDK, by the string resource that holds it.
 */
sealed class StringKey(@StringRes val resId: Int) {
    object Common {
        object ContentDescription {
            data object Premium : StringKey(R.string.amalia_premium)
        }
    }
}

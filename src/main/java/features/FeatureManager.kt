package features

import android.content.Context
import com.pritefen.R

/**
 * The features switched on in this build: the names in the `enabled_features` setting.
 */
object FeatureManager {
    private var enabled: Set<String> = emptySet()

    fun init(context: Context) {
        enabled = context.resources.getStringArray(R.array.enabled_features).toSet()
    }

    fun isEnabled(feature: String): Boolean = feature in enabled
}

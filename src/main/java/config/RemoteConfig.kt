package config

import android.content.Context
import com.pritefen.R

/**
 * The settings that the app reads by key at run time: the `key=value` items of the `remote_config`
 * resource.
 */
object RemoteConfig {
    private var values: Map<String, String> = emptyMap()

    fun init(context: Context) {
        values = context.resources.getStringArray(R.array.remote_config)
            .associate { it.substringBefore('=') to it.substringAfter('=') }
    }

    fun getString(key: String): String? = values[key]
}

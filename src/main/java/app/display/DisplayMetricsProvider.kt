/*
 * Reads display metrics from system-wide resources on first access, then returns that same cached
 * object for this provider's lifetime.
 */
package app.display

import android.content.res.Resources
import android.util.DisplayMetrics

class DisplayMetricsProvider {
    private val resourcesProvider: () -> Resources = { systemResources() }
    /**
     * Default lazy is synchronized, so concurrent first reads resolve once.
     */
    val displayMetrics: DisplayMetrics by lazy { resolveDisplayMetrics(this) }

    private fun resolveDisplayMetrics(provider: DisplayMetricsProvider): DisplayMetrics =
        provider.resourcesProvider.invoke().displayMetrics

    private fun systemResources(): Resources = Resources.getSystem()
}

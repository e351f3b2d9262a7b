package nl.garnolin.mcdpg.amalia.sdk

import java.util.Locale

/**
 * The app-wide settings of the SDK, made with [Builder].
 *
 * @property brand the brand the app publishes under; the SDK's API requests carry it.
 * @property locale the language tag that texts, dates and numbers follow.
 * @property debug prints the network errors that the SDK turns into results.
 */
class AmaliaSdkSettings private constructor(
    val brand: String,
    val locale: String,
    val debug: Boolean,
    val tracking: TrackingSettings,
) {
    val formatLocale: Locale get() = Locale.forLanguageTag(locale)

    /**
     * @property properties fixed values that go with the SDK's tracking events.
     * @property isLoggedInProvider asked for the login state when an event is tracked.
     */
    data class TrackingSettings(
        val properties: TrackingProperties = TrackingProperties(),
        val isLoggedInProvider: () -> Boolean = { false },
    ) {
        data class TrackingProperties(
            val section: String? = null,
            val navigationLayout: String? = null,
        )
    }

    class Builder(private val brand: String) {
        var locale: String = Locale.getDefault().toLanguageTag()
        var debug: Boolean = false
        var tracking: TrackingSettings = TrackingSettings()

        fun build(): AmaliaSdkSettings = AmaliaSdkSettings(brand, locale, debug, tracking)
    }
}

package nl.garnolin.mcdpg.amalia.player.legacy.engine.ads.settings

/**
 * The legacy engine's ad settings, set up once the SDK is installed.
 */
class AdSettingsStateHolder {
    var isInitialized: Boolean = false
        private set

    fun init() {
        isInitialized = true
    }
}

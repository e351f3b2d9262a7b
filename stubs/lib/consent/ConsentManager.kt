// Stand-in for the consent SDK, which is not to be had: its provider of the consent record. The app
// shows no consent screen, so there is no record and no provider.
package consent

interface ConsentProvider {
    val consentId: String?
}

object ConsentManager {
    var consentProvider: ConsentProvider? = null
}

// Stand-in for the consent SDK, which is not to be had: the choices the user made in its consent
// screen. The app shows no such screen, so no vendor and no category has been accepted.
package consent

enum class ConsentCategory { ANALYTICS }

object Consent {
    fun isConsentGiven(vendor: String): Boolean = false

    fun isCategoryAccepted(category: ConsentCategory): Boolean = false
}

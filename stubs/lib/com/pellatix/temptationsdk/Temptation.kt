// Stand-in for the paywall SDK's core (com.pellatix.temptationsdk), which is not to be had: only the
// member that the app info screen reads. Without the SDK's back end no tracking id has been given.
package com.pellatix.temptationsdk

import javax.inject.Inject

class Temptation @Inject constructor() {
    /** The id that the paywall tracks this device by; null until the paywall has given one. */
    fun getTemptationTrackingId(): String? = null
}

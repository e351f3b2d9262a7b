package nl.garnolin.mcdpg.amalia.player.common.exception

import com.google.ads.interactivemedia.v3.api.AdError
import nl.garnolin.mcdpg.amalia.model.exception.AmaliaException

/**
 * An ad that failed to load or play; the content plays on without it.
 */
class AmaliaImaException(val adError: AdError) : AmaliaException(adError.message, adError, adError.errorCodeNumber)

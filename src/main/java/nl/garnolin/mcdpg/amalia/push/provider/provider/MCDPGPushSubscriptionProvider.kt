/*
 * The contract the app implements so the SDK can subscribe to and leave push tags, with results
 * returned as values.
 */
package nl.garnolin.mcdpg.amalia.push.provider.provider

import kotlinx.coroutines.flow.Flow
import nl.garnolin.mcdpg.amalia.push.provider.data.MCDPGPushSubscriptionResult
import nl.garnolin.mcdpg.amalia.push.provider.data.MCDPGTagUrn
import nl.garnolin.mcdpg.amalia.push.provider.model.MCDPGPushSubscriptionNamespace

/**
 * The app's push subscriptions, for the SDK.
 */
interface MCDPGPushSubscriptionProvider {
    suspend fun subscribe(namespace: MCDPGPushSubscriptionNamespace, urn: MCDPGTagUrn): MCDPGPushSubscriptionResult<Unit>

    /**
     * Unlike subscribe, this takes only the urn and no namespace.
     */
    suspend fun unsubscribe(urn: MCDPGTagUrn): MCDPGPushSubscriptionResult<Unit>

    /**
     * Returns a flow rather than being a suspend call, so collectors get each result it emits.
     */
    fun isSubscribedFlow(urn: MCDPGTagUrn): Flow<MCDPGPushSubscriptionResult<Boolean>>
}

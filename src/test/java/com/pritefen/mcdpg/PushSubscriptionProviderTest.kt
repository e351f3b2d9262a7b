/*
 * Checks that PushSubscriptionProvider turns TagPushUseCase answers into
 * MCDPGPushSubscriptionResult values. While the back end runs, subscribe and unsubscribe give
 * Success(Unit) and the subscription flow reports each new state. Once the back end is closed, all
 * three calls give Failure.
 */
package com.pritefen.mcdpg

import androidx.test.core.app.ApplicationProvider
import com.pritefen.startBackend
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import nl.garnolin.mcdpg.amalia.push.provider.data.MCDPGPushSubscriptionResult
import nl.garnolin.mcdpg.amalia.push.provider.data.MCDPGTagUrn
import nl.garnolin.mcdpg.amalia.push.provider.model.MCDPGPushSubscriptionNamespace
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import push.TagPushUseCase

@RunWith(RobolectricTestRunner::class)
class PushSubscriptionProviderTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun theUseCaseAnswerBecomesSuccessOrFailure() = runBlocking {
        val backend = startBackend()
        val provider = PushSubscriptionProvider(TagPushUseCase(ApplicationProvider.getApplicationContext()))
        val urn = MCDPGTagUrn("urn:game:7")
        // The flow is made once and read again with first() after each change, so every read must
        // see the latest state.
        val subscribed = provider.isSubscribedFlow(urn)

        assertEquals(MCDPGPushSubscriptionResult.Success(Unit), provider.subscribe(MCDPGPushSubscriptionNamespace("games"), urn))
        assertEquals(MCDPGPushSubscriptionResult.Success(true), subscribed.first())
        assertEquals(MCDPGPushSubscriptionResult.Success(Unit), provider.unsubscribe(urn))
        assertEquals(MCDPGPushSubscriptionResult.Success(false), subscribed.first())

        // With the server closed every request fails, and the provider has to return Failure
        // instead of throwing.
        backend.close()
        assertTrue(provider.subscribe(MCDPGPushSubscriptionNamespace("games"), urn) is MCDPGPushSubscriptionResult.Failure)
        assertTrue(provider.unsubscribe(urn) is MCDPGPushSubscriptionResult.Failure)
        assertTrue(subscribed.first() is MCDPGPushSubscriptionResult.Failure)
    }
}

/*
 * Adapts TagPushUseCase to the SDK's MCDPGPushSubscriptionProvider, so push subscriptions become
 * tag operations keyed by the URN's string. Subscribe and unsubscribe map the use case's Boolean
 * to Success(Unit) or Failure. The subscription-state flow is returned as is.
 */
package com.pritefen.mcdpg

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow

import nl.garnolin.mcdpg.amalia.push.provider.data.MCDPGPushSubscriptionResult
import nl.garnolin.mcdpg.amalia.push.provider.data.MCDPGTagUrn
import nl.garnolin.mcdpg.amalia.push.provider.model.MCDPGPushSubscriptionNamespace
import nl.garnolin.mcdpg.amalia.push.provider.provider.MCDPGPushSubscriptionProvider

import push.TagPushUseCase

class PushSubscriptionProvider(
  private val tagPushUseCase: TagPushUseCase,
) : MCDPGPushSubscriptionProvider, CoroutineScope {
  /**
   * The scope's context is only a Job, with no dispatcher.
   */
  override val coroutineContext: CoroutineContext = Job()

  override suspend fun subscribe(
    namespace: MCDPGPushSubscriptionNamespace,
    urn: MCDPGTagUrn
  ): MCDPGPushSubscriptionResult<Unit> {
    return tagPushUseCase.tag(namespace, urn.urn)
      .let {
        if (it) {
          MCDPGPushSubscriptionResult.Success(Unit)
        } else {
          // The Failure wraps a bare Throwable with no message or cause, so callers can't tell why
          // tagging failed.
          MCDPGPushSubscriptionResult.Failure(Throwable())
        }
      }
  }

  /**
   * Unlike subscribe, no namespace reaches the use case; untagging is keyed on the URN alone.
   */
  override suspend fun unsubscribe(urn: MCDPGTagUrn): MCDPGPushSubscriptionResult<Unit> {
    return tagPushUseCase.untag(urn.urn)
      .let {
        if (it) {
          MCDPGPushSubscriptionResult.Success(Unit)
        } else {
          MCDPGPushSubscriptionResult.Failure(Throwable())
        }
      }
  }

  override fun isSubscribedFlow(urn: MCDPGTagUrn): Flow<MCDPGPushSubscriptionResult<Boolean>> {
    return tagPushUseCase.isTaggedFlow(urn.urn)
  }

}

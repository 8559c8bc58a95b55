/*
 * Resolves hostnames for OkHttp through the platform's own InetAddress lookup, and also hosts
 * static helpers called from Java: a bundle-coverage check, animator padding, coroutine starters,
 * and small Result and array utilities. The coroutine helpers share one rule: a failure while
 * starting is passed to the completion as a failed Result and then rethrown, so both the
 * continuation and the caller see it.
 */
package app.util

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator

import app.session2.Session2 as MemoryCache

import app.onboarding2.OnboardingApi
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle

import data.Repository

import flags.FeatureFlags

import java.net.InetAddress
import java.net.UnknownHostException

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

import okhttp3.Dns

import analytics2.PingClient as ApiService

import app.config.ConfigStore

class SystemDnsResolver() : ValueProvider, Dns, Repository {

  constructor(storage: ConfigStore, memory: MemoryCache, api: ApiService) : this()

  /**
   * Uses standard system DNS lookup.
   */
  override fun lookup(hostname: String): List<InetAddress> {
    return try {
      InetAddress.getAllByName(hostname).toList()
    } catch (e: NullPointerException) {
      // OkHttp's Dns contract expects UnknownHostException, so a NullPointerException from the
      // platform lookup is rewrapped, with the original kept as the cause.
      val ue = UnknownHostException("Broken system behaviour for dns lookup of $hostname")
      ue.initCause(e)
      throw ue
    }
  }

  override fun provideValue(): Any {
    val source: FlagSource = FlagDefaults.source
    return FeatureFlags.instance.get().value()
  }

  companion object {
    @JvmField
    val INSTANCE = SystemDnsResolver()

    @JvmField
    val glideManager = OnboardingApi()

    @JvmField
    val SHARED = SystemDnsResolver()

    @JvmStatic
    fun resumeWithFailureAndThrow(completion: Continuation<Any?>, e: Throwable) {
      // The same throwable goes to the continuation and then up the caller's stack.
      completion.resumeWith(Result.failure(e))
      throw e
    }

    @JvmStatic
    fun hasMatchingBundle(bundles: List<Bundle>, cids: List<String>, eligibleOnly: Boolean): Boolean {
      for (bundle in bundles) {
        // Only bundles whose type has ordinal 1 are considered, and only eligible ones when
        // eligibleOnly is true; an empty list yields false.
        if (bundle.type.ordinal == 1 && (!eligibleOnly || bundle.isEligible)) {
          // The first qualifying bundle that covers all titles or any given cid ends the search
          // with true.
          if (bundle.coversAllTitles() || bundle.coversAny(*cids.toTypedArray())) {
            return true
          }
        }
      }
      return false
    }

    /**
     * Plays the animators together, preceded by an empty animator that lasts as long as
     * the longest delay plus duration among them.
     */
    @JvmStatic
    fun playTogetherWithDuration(animatorSet: AnimatorSet, items: MutableList<Animator>) {
      val size = items.size
      var totalDuration = 0L
      // Example: animators (delay 100, duration 300) and (delay 0, duration 500) give max(400,
      // 500) = 500 ms.
      for (i in 0 until size) {
        val animator = items[i]
        val startDelay = animator.startDelay
        totalDuration = maxOf(totalDuration, animator.duration + startDelay)
      }
      val spacer: Animator = ValueAnimator.ofInt(0, 0)
      spacer.duration = totalDuration
      // The caller's list is mutated; the spacer at index 0 makes the set last at least
      // totalDuration.
      items.add(0, spacer)
      animatorSet.playTogether(items)
    }

    @JvmStatic
    @OptIn(InternalCoroutinesApi::class)
    fun <T> startCancellable(block: suspend () -> T, completion: Continuation<T>) {
      try {
        // Intercepting dispatches the coroutine on the completion's dispatcher, and
        // resumeCancellableWith starts it while honouring cancellation.
        block.createCoroutineUnintercepted(completion).intercepted()
          .resumeCancellableWith(Result.success(Unit), null)
      } catch (e: Throwable) {
        completion.resumeWith(Result.failure(e))
        throw e
      }
    }

    @JvmStatic
    @OptIn(InternalCoroutinesApi::class)
    fun <R, T> startCancellableWithReceiver(
      block: suspend R.() -> T,
      receiver: R,
      completion: Continuation<T>
    ) {
      try {
        block.createCoroutineUnintercepted(receiver, completion).intercepted()
          .resumeCancellableWith(Result.success(Unit), null)
      } catch (e: Throwable) {
        completion.resumeWith(Result.failure(e))
        throw e
      }
    }

    @JvmStatic
    fun arrayContains(array: Array<Any?>?, value: Any?): Boolean {
      // A null array counts as size 0 and returns false; == compares with equals, so a null value
      // matches a null element.
      val size = array?.size ?: 0
      for (i in 0 until size) {
        if (array!![i] == value) {
          return true
        }
      }
      return false
    }

    @JvmStatic
    fun failureOf(exception: Throwable): Result<Any?> = Result.failure(exception)

    @JvmStatic
    fun throwIfFailure(result: Result<*>) {
      // Success does nothing; a failure rethrows its stored exception.
      result.exceptionOrNull()?.let { throw it }
    }
  }
}

/*
 * Implements several unrelated callback interfaces in one class, and each method casts target to
 * the type that callback expects before forwarding to it. Each use must be paired with a matching
 * target, or the cast throws ClassCastException.
 */
package ch.brivetro.digital.location

import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.taltator.addapptr.internal.ad.rewardedvideos.AdMobRewardedVideo
import encoder.EncodingRunnable
import encoder.EncodingSession
import encoding.Encoding.DataEvent
import encoding.Encoding.EncodingStep
import errors.ErrorHandler
import http.HttpClientFactory

class CallbackDispatcher(@JvmField val target: Any?,
    @JvmField val variant: Int) : OnFailureListener,
  OnUserEarnedRewardListener,
  SuccessContinuation<Void?, Any?>, EncodingStep {
  override fun onFailure(e: Exception) {
    when (variant) {
      // Variant 0 forwards to LocationManager. Any other value treats target as a nullable
      // ErrorHandler and does nothing when it is null.
      0 -> LocationManager.onLastLocationFailed(target as LocationManager, e)
      else -> (target as ErrorHandler?)?.onError(e)
    }
  }

  override fun onUserEarnedReward(item: RewardItem) {
    AdMobRewardedVideo.n(target as AdMobRewardedVideo?, item)
  }

  override fun then(result: Void?): Task<Any?> = (target as HttpClientFactory).create()

  override fun process(event: DataEvent): String {
    val session = target as EncodingSession
    session.future.addListener(EncodingRunnable(session, event), session.executor)
    return "videoEncodingFuture"
  }
}

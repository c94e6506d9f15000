/*
 * Wraps a Unity Ads rewarded placement in the RewardedVideoAd lifecycle. loadInternal resolves a
 * placement id through UnityHelper, registers it as in use and asks Unity Ads to load it.
 * showInternal plays it with a show listener whose callbacks, filtered to this placement, become
 * base-class notifications. waitingForRewardCallback is true from show start to show completion;
 * it keeps the interaction listener alive until the completion callback clears it. unloadInternal
 * releases the placement only if this instance registered it.
 */
package com.taltator.addapptr.internal.ad.rewardedvideos

import android.app.Activity
import com.taltator.addapptr.internal.ad.RewardedVideoAd
import com.taltator.addapptr.internal.ad.networkhelpers.UnityHelper
import com.taltator.addapptr.internal.module.ActionResult
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds

class UnityRewardedVideo : RewardedVideoAd() {
    internal var placementId: String? = null
    /**
     * Set on show start and cleared on show completion; shouldClearInteractionListener reads it.
     */
    internal var waitingForRewardCallback: Boolean = false
    /**
     * Holds the helper's answer from addPlacementIdInUse, so unload removes only a registration
     * that this load made.
     */
    private var usedPlacementId = false

    override fun loadInternal(activity: Activity, adId: String): Boolean {
        val extractionResult = UnityHelper.initAndExtractPlacementId(adId, activity)

        when (extractionResult) {
            is ActionResult.Error -> {
                notifyListenerThatAdFailedToLoad(extractionResult.message)
                return false
            }
            is ActionResult.Success -> {
                placementId = extractionResult.value
            }
        }

        // A Success can still leave the id null, and that case fails the load just like an Error.
        val placementId =
                placementId
                        ?: run {
                            notifyListenerThatAdFailedToLoad(
                                    "Unity Ads default placement is not initialized"
                            )
                            return false
                        }

        // Registration happens only after the id is known, and an Error aborts the load with its
        // message.
        when (val result = UnityHelper.addPlacementIdInUse(placementId)) {
            is ActionResult.Error -> {
                notifyListenerThatAdFailedToLoad(result.message)
                return false
            }
            is ActionResult.Success -> {
                usedPlacementId = result.value
            }
        }

        // this.placementId holds the same value as the local non-null copy.
        UnityAds.load(this.placementId, createIUnityAdsLoadListener())
        return true
    }

    override fun shouldClearInteractionListener() = !waitingForRewardCallback

    override fun showInternal(): Boolean {
        // Returns true without a readiness check; show failures go to onUnityAdsShowFailure, which
        // does nothing.
        UnityAds.show(activity, placementId, createIUnityAdsShowListener())
        return true
    }

    override fun unloadInternal() {
        if (usedPlacementId) {
            // The !! holds because usedPlacementId is set only after placementId was assigned.
            // Resetting the flag keeps a second unload from removing the id again.
            UnityHelper.removePlacementIdInUse(placementId!!)
            usedPlacementId = false
        }
    }

    private fun createIUnityAdsLoadListener(): IUnityAdsLoadListener =
            object : IUnityAdsLoadListener {
                override fun onUnityAdsAdLoaded(adUnitId: String?) {
                    notifyListenerThatAdWasLoaded()
                }

                override fun onUnityAdsFailedToLoad(
                        adUnitId: String?,
                        error: UnityAds.UnityAdsLoadError?,
                        message: String?
                ) {
                    notifyListenerThatAdFailedToLoad("$error, $message")
                }
            }

    private fun createIUnityAdsShowListener(): IUnityAdsShowListener =
            object : IUnityAdsShowListener {
                override fun onUnityAdsShowFailure(
                        placementName: String,
                        unityAdsShowError: UnityAds.UnityAdsShowError,
                        s1: String
                ) {
                }

                override fun onUnityAdsShowStart(placementName: String) {
                    // Callbacks carry the placement name, so events for other placements are
                    // ignored.
                    if (placementId == placementName) {
                        notifyListenerPauseForAd()
                        notifyListenerThatAdIsShown()
                        waitingForRewardCallback = true
                    }
                }

                override fun onUnityAdsShowClick(placementName: String) {
                    if (placementId == placementName) {
                        notifyListenerThatAdWasClicked()
                    }
                }

                override fun onUnityAdsShowComplete(
                        placementName: String,
                        unityAdsShowCompletionState: UnityAds.UnityAdsShowCompletionState
                ) {
                    if (placementId == placementName) {
                        // Only a COMPLETED state pays out. Any other state ends without a reward
                        // but still clears the waiting flag and the listener.
                        if (unityAdsShowCompletionState == UnityAds.UnityAdsShowCompletionState.COMPLETED) {
                            notifyListenerThatUserEarnedIncentive(null)
                        }
                        waitingForRewardCallback = false
                        // The interaction listener is cleared on the handler's thread after any
                        // reward notification.
                        handler.post { interactionListener = null }
                    }
                }
            }
}

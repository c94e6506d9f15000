/*
 * Routes callbacks from several listener interfaces to one owner object. Each override casts owner
 * to the type it expects and forwards the call to that type's handler. An override whose cast does
 * not match the owner's real type throws ClassCastException.
 */
package com.taltator.addapptr.internal.ad.rewardedvideos

import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.view.View
import com.adyen.checkout.ui.core.internal.ui.view.AddressFormInput
import com.adyen.checkout.ui.core.internal.ui.view.AdyenTextInputEditText
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.vungle.ads.internal.e_2
import com.vungle.ads.r_2
import androidx.activity.result.ActivityResultCallback as a_2
import picker.DocumentPicker
import v.u1_2

class CallbackBridge(val owner: Any) :
    OnUserEarnedRewardListener,
    e_2.b_2,
    a_2<List<Uri>>,
    AdyenTextInputEditText.a_2,
    u1_2.c_2 {
    override fun onUserEarnedReward(rewardItem: RewardItem) =
        DFPRewardedVideo.handleUserEarnedReward(owner as DFPRewardedVideo, rewardItem)

    override fun onImpression(adView: View) = r_2.a(owner as r_2, adView)

    /**
     * Takes a persistable read grant for each returned uri. A failure is reported through onError,
     * if it is set, and the loop goes on. Every uri, including the ones that failed, is then
     * passed to uriReceiver, and an empty list still reaches the receiver.
     */
    override fun a(uris: List<Uri>) {
        // The cast throws if owner is not a Launcher, and otherwise smart-casts owner for the rest
        // of the method.
        owner as DocumentPicker.Launcher
        uris.forEach {
            try {
                owner.contentResolver.takePersistableUriPermission(it, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            } catch (e: Exception) {
                owner.onError?.invoke(e, "Failed to take persistable uri permission")
            }
        }
        owner.uriReceiver.invoke(uris)
    }

    override fun b(editable: Editable) = AddressFormInput.m(owner as AddressFormInput, editable)
}

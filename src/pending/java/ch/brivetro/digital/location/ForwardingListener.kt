/*
 * Bridges several listener interfaces to one stored target, casting it inside each callback.
 * Location updates go to LocationManager, paid ad events go to the rewarded-ad load callback
 * helper, and card-holder text edits go to a CardFormHolder.
 */
package ch.brivetro.digital.location

import android.location.Location
import android.text.Editable
import card.CardFormHolder
import com.adyen.checkout.ui.core.internal.ui.view.AdyenTextInputEditText
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.taltator.addapptr.internal.ad.rewardedvideos.AdMobRewardedVideo
import com.taltator.addapptr.internal.ad.rewardedvideos.`AdMobRewardedVideo$createRewardedAdLoadCallback$1`
import input.EditableAction
import app.selvifen.data.InputLayoutUtils

class ForwardingListener(@JvmField val target: Any?) : PhoneOnlyLocationTracker.OnLocationChanged,
    OnPaidEventListener, AdyenTextInputEditText.a_2 {
  override fun onLocationChanged(location: Location) {
    LocationManager.onLocationUpdate(target as LocationManager, location)
  }

  override fun onPaidEvent(value: AdValue) {
    `AdMobRewardedVideo$createRewardedAdLoadCallback$1`.a(target as AdMobRewardedVideo, value)
  }

  /**
   * Pushes the edited text into the card delegate, then hides the card-holder field error, so the
   * error is cleared whenever the field's text changes.
   */
  override fun b(editable: Editable) {
    val holder = target as CardFormHolder
    holder.cardDelegate.updateInputData(EditableAction(editable, 1))
    InputLayoutUtils.hideError(holder.binding.textInputLayoutCardHolder)
  }
}

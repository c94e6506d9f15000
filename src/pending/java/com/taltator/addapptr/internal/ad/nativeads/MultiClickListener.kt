/*
 * Dispatches one View.OnClickListener to one of four click behaviours chosen by kind, casting
 * target to the type that behaviour needs. Kind 0 forwards to InMobiNativeAd.onAdViewClicked, kind
 * 1 builds an event from an h2_2 fragment and sends it to that fragment's listener, kind 2 only
 * casts, and any other kind runs the AccountFragment login or navigation logic. A target that does
 * not match its kind throws ClassCastException.
 */
package com.taltator.addapptr.internal.ad.nativeads

import android.view.View
import ch.ricardo.ui.account.AccountFragment
import ch.ricardo.util.ui.views.RadioSelectionView
import com.lansano.otpublishers.headless.Internal.Event.b_2
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.UI.fragment.h2_2
import events.Trigger
import tracking.TrackingEvent

// Shared click listener; kind selects which target's click handling runs.
class MultiClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> InMobiNativeAd.onAdViewClicked(target as InMobiNativeAd, view)
            1 -> {
                val fragment = target as h2_2
                // The event takes b from the fragment's P, and c is 1 when C is checked and 0
                // otherwise.
                val event = b_2(15)
                event.b = fragment.P
                event.c = if (fragment.C.isChecked) 1 else 0
                val listener = fragment.c0
                // When the listener is null, the error is logged instead of sending; the check is
                // repeated before each send.
                if (listener != null) {
                    listener.a(event)
                } else {
                    OTLogger.c(
                        "OneTrust", 6,
                        "Error on sending UI events, listener set was found to be null.This could be because the activity has been recreated. \n Please set listener to get UI event callbacks."
                    )
                }
                // The same event object is sent a second time, now with e set to "iab".
                event.e = "iab"
                val secondListener = fragment.c0
                if (secondListener != null) {
                    secondListener.a(event)
                } else {
                    OTLogger.c(
                        "OneTrust", 6,
                        "Error on sending UI events, listener set was found to be null.This could be because the activity has been recreated. \n Please set listener to get UI event callbacks."
                    )
                }
            }
            // nothing to do for this view besides checking its type
            2 -> target as RadioSelectionView
            else -> {
                val viewModel = (target as AccountFragment).viewModel
                // A logged-in session tracks AccountClick and sends Trigger on navigationEvent;
                // otherwise a login is requested with a null argument.
                if (viewModel.session.isLoggedIn()) {
                    viewModel.trackEvent(TrackingEvent.AccountClick)
                    viewModel.navigationEvent.send(Trigger)
                } else {
                    viewModel.requestLogin(null)
                }
            }
        }
    }
}

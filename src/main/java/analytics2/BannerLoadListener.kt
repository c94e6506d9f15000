/*
 * Turns AATKit's banner completion callback into the onSuccess and onError lambdas that
 * requestBanner received.
 */
package analytics2

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.taltator.addapptr.BannerPlacementLayout
import com.taltator.addapptr.BannerRequestCompletionListener
import com.taltator.addapptr.BannerRequestError

class BannerLoadListener(private val sdk: AddApptrSdkImpl, private val onSuccess: (ViewGroup) -> Unit, private val onError: (String) -> Unit) : BannerRequestCompletionListener {
    /**
     * A non-null layout is set to fill its parent, centered, and passed to onSuccess. Otherwise
     * onError gets the error message. If both arguments are null, no callback runs.
     */
    override fun onRequestCompleted(bannerPlacementLayout: BannerPlacementLayout?, error: BannerRequestError?): Unit {
        if (bannerPlacementLayout != null) {
            val layoutParams: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT,
                    )
            layoutParams.gravity = Gravity.CENTER
            bannerPlacementLayout.setLayoutParams(layoutParams)
            onSuccess(bannerPlacementLayout)
        } else {
            error?.let { onError(it.message) }
        }
    }
}

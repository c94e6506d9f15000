/*
 * One class serves as five different callbacks over a single receiver, each interface method
 * casting the receiver to the type it needs; only d consults the case index. Calling a method on
 * an instance whose receiver has another type throws ClassCastException.
 */
package androidx.camera.core.impl

import android.content.Intent
import android.net.Uri
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.tasks.OnSuccessListener
import com.taltator.addapptr.internal.ad.rewardedvideos.DFPRewardedVideo
import com.taltator.addapptr.internal.ad.rewardedvideos.`DFPRewardedVideo$createRewardedAdLoadCallback$1`
import com.lansano.otpublishers.headless.Public.uiutils.OTVendorUtils
import com.lansano.otpublishers.headless.UI.extensions.g_2
import com.lansano.otpublishers.headless.UI.viewmodel.d_2
import java.util.concurrent.RejectedExecutionException

class r0_2(@JvmField val receiver: Any?, @JvmField val caseIndex: Int) :
    u4.b_2.c_2<Any?>, OnPaidEventListener, OTVendorUtils.ItemListener, OnSuccessListener<Any?>,
    androidx.activity.result.ActivityResultCallback<Any?> {
    override fun d(completer: u4.b_2.a_2<Any?>): Any? {
        when (caseIndex) {
            0 -> {
                val surface = receiver as u0_2
                // The completer is stored under the surface's own lock a, and the returned string
                // names the surface through its toString.
                synchronized(surface.a) { surface.d = completer }
                return "DeferrableSurface-termination(" + surface + ")"
            }
            else -> {
                val camera = receiver as v.s_2
                // If camera.c rejects the task, the completer is failed at once rather than left
                // unsettled.
                try {
                    camera.c.execute(c0.l1_2(3, camera, completer))
                } catch (e: RejectedExecutionException) {
                    completer.d(
                        RuntimeException(
                            "Unable to check if MeteringRepeating is attached. Camera executor shut down."
                        )
                    )
                }
                return "isMeteringRepeatingAttached"
            }
        }
    }

    override fun onItemClick(vendorMode: String, isSelected: Boolean) {
        val viewModel = receiver as d_2
        // Selection changes are forwarded only when the vendor mode derived from viewModel.i
        // equals the clicked one; clicks for other modes are ignored.
        if (g_2.a(viewModel.i).equals(vendorMode)) {
            viewModel.j.k(isSelected)
        }
    }

    override fun onPaidEvent(value: AdValue) {
        `DFPRewardedVideo$createRewardedAdLoadCallback$1`.a(
            receiver as DFPRewardedVideo,
            value
        )
    }

    override fun onSuccess(result: Any?) {
        @Suppress("UNCHECKED_CAST")
        val callback = receiver as Function1<Any?, Any?>
        callback.invoke(result)
    }

    override fun a(result: Any?) {
        val uri = result as Uri?
        val launcher = receiver as fn.s0_2.b_2
        // A null uri skips the permission request but is still passed to launcher.j below; a
        // failing request is reported to launcher.d when set, never rethrown, and launcher.j runs
        // either way.
        if (uri != null) {
            try {
                launcher.b.takePersistableUriPermission(
                    uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
            } catch (e: Exception) {
                val callback = launcher.d
                if (callback != null) {
                    callback.invoke(e, "Failed to take persistable uri permission")
                }
            }
        }
        launcher.j.invoke(uri)
    }
}

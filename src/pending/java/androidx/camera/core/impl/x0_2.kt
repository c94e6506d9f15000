/*
 * Runnable that runs one fixed action on its receiver, chosen by case index: cancelling tasks,
 * hiding a progress bar, setting a query from a fragment, or forwarding to other calls; any index
 * above 5 takes the last branch.
 */
package androidx.camera.core.impl

import android.view.View
import androidx.core.widget.ContentLoadingProgressBar
import com.inmobi.media.u7_2
import com.lansano.otpublishers.headless.UI.fragment.t0_2
import com.lansano.otpublishers.headless.databinding.b_2
import com.vungle.ads.`s_2$a`
import com.vungle.ads.s_2

class x0_2(@JvmField val receiver: Any?, @JvmField val caseIndex: Int) : Runnable {
    override fun run() {
        val target = receiver
        when (caseIndex) {
            0 -> {
                (target as r20.c_2).cancel(true)
            }
            1 -> {
                val unusedValue = ContentLoadingProgressBar.c
                (target as ContentLoadingProgressBar).setVisibility(View.GONE)
            }
            2 -> {
                (target as c0.u1_2).f.cancel(true)
            }
            3 -> {
                val fragment = target as t0_2
                // Throws NullPointerException when the fragment's binding a is null.
                val binding: b_2 = fragment.a!!
                binding.b.j.setQuery(fragment.e().k, true)
            }
            4 -> {
                `s_2$a`.f(target as s_2)
            }
            5 -> {
                val owner = target as jz.b_2
                owner.a.a()
            }
            else -> {
                u7_2.e(target as u7_2)
            }
        }
    }

}

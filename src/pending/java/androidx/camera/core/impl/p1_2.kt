/*
 * Runnable that bundles a case index with two untyped objects and, when run, casts them to the
 * types its branch needs and makes one forwarding call, except case 5, which runs a whole use-case
 * detach sequence on a camera object. The index is fixed at construction, so one instance always
 * runs the same branch, and indices outside 0–7 fall to the last branch. A receiver or argument of
 * the wrong type throws ClassCastException inside run, not at construction.
 */
package androidx.camera.core.impl

import android.text.TextUtils
import android.widget.RelativeLayout
import com.google.firebase.perf.metrics.AppStartTrace
import com.google.firebase.perf.util.Timer
import com.google.firebase.perf.v1.TraceMetric
import com.inmobi.ads.AdMetaInfo
import com.inmobi.media.a9_2
import com.inmobi.media.c9_2
import com.inmobi.media.j9_2
import com.inmobi.media.z8_2
import com.taltator.addapptr.BannerPlacementLayout
import com.taltator.addapptr.internal.ad.Ad

class p1_2(@JvmField val caseIndex: Int, @JvmField val receiver: Any?, @JvmField val argument: Any?) :
    Runnable {
    override fun run() {
        when (caseIndex) {
            0 -> {
                (receiver as s1_2).a.j(argument as s1_2.a_2)
            }
            1 -> {
                BannerPlacementLayout.a(
                    receiver as BannerPlacementLayout,
                    argument as Ad
                )
            }
            2 -> {
                com.vungle.ads.internal.g_2.c(
                    receiver as com.vungle.ads.a0_2,
                    argument as com.vungle.ads.internal.g_2
                )
            }
            3 -> {
                // Reads the static AppStartTrace.w into an unused local, then builds the trace
                // metric from the builder passed as argument and hands it to the receiver's b.c
                // together with the FOREGROUND_BACKGROUND state.
                val timer: Timer = AppStartTrace.w
                val appStartTrace = receiver as AppStartTrace
                val traceMetric: TraceMetric = (argument as TraceMetric.b_2).build()
                val perfState = k50.b_2.FOREGROUND_BACKGROUND
                appStartTrace.b.c(traceMetric, perfState)
            }
            4 -> {
                val eventHandler = receiver as xy.a_2
                val owner = argument as mz.a_2
                eventHandler.a(owner.a, owner.d, owner.e)
            }
            5 -> {
                val camera = receiver as v.s_2
                @Suppress("UNCHECKED_CAST")
                val useCases = argument as List<v.s_2.h_2>
                // Collects the ids removed from camera.a_5.b in this pass; when no given use case
                // passes camera.a_5.d it stays empty and nothing further happens.
                val useCasesChangeList = ArrayList<String>()
                var matchingTypeDetached = false
                for (useCase in useCases) {
                    if (camera.a_5.d(useCase.d())) {
                        camera.a_5.b.remove(useCase.d())
                        useCasesChangeList.add(useCase.d())
                        // The flag is set only for an exact class match with c0.e1_2, not a
                        // subclass, and later causes camera.h.h.e to be cleared.
                        if (useCase.e() == c0.e1_2::class.java) {
                            matchingTypeDetached = true
                        }
                    }
                }
                if (!useCasesChangeList.isEmpty()) {
                    camera.t(
                        "Use cases [" + TextUtils.join(
                            ", ",
                            useCasesChangeList
                        ) + "] now DETACHED for camera",
                        null
                    )
                    if (matchingTypeDetached) {
                        camera.h.h.e = null
                    }
                    camera.q()
                    if (camera.a_5.c().isEmpty()) {
                        camera.h.l.c = false
                    } else {
                        camera.M()
                    }
                    // When no use cases remain in a_5.b() the camera is driven toward closing,
                    // with the next step chosen by its current state in camera.e; otherwise the
                    // remaining ones are kept and L() and E() run, plus B() when already OPENED.
                    if (camera.a_5.b().isEmpty()) {
                        camera.h.m()
                        camera.E()
                        camera.h.u(false)
                        camera.m = camera.z()
                        camera.t("Closing camera.", null)
                        // PENDING_OPEN moves straight to INITIALIZED after passing whether k is
                        // null to u5.h_2.f; OPENED and CONFIGURED move to CLOSING and call r();
                        // any state not listed is only logged.
                        when (camera.e) {
                            v.s_2.f_2.PENDING_OPEN -> {
                                u5.h_2.f(
                                    null,
                                    camera.k == null
                                )
                                camera.F(v.s_2.f_2.INITIALIZED)
                            }
                            v.s_2.f_2.OPENED, v.s_2.f_2.CONFIGURED -> {
                                camera.F(v.s_2.f_2.CLOSING)
                                camera.r()
                            }
                            v.s_2.f_2.OPENING, v.s_2.f_2.REOPENING -> {
                                // The i.a() result is captured before the state is set to CLOSING;
                                // only when it is true does the branch check y() and call u(), and
                                // when false the camera is left in CLOSING with no further calls
                                // here.
                                val canSkipHardReset: Boolean = camera.i.a()
                                camera.F(v.s_2.f_2.CLOSING)
                                if (canSkipHardReset) {
                                    u5.h_2.f(
                                        null,
                                        camera.y()
                                    )
                                    camera.u()
                                }
                            }
                            else -> camera.t(
                                "close() ignored due to being in state: " + camera.e,
                                null
                            )
                        }
                    } else {
                        camera.L()
                        camera.E()
                        if (camera.e === v.s_2.f_2.OPENED) {
                            camera.B()
                        }
                    }
                }
            }
            6 -> {
                com.inmobi.ads.controllers.b_2.a(
                    receiver as com.inmobi.ads.controllers.b_2,
                    argument as RelativeLayout
                )
            }
            7 -> {
                c9_2.z(
                    receiver as c9_2,
                    argument as AdMetaInfo
                )
            }
            else -> {
                j9_2.a(
                    receiver as z8_2,
                    argument as a9_2
                )
            }
        }
    }

}

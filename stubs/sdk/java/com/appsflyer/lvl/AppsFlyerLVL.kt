/*
 * Stand-in for AppsFlyer's licence-verification add-on (com.appsflyer:lvl), which no registry here serves and the app
 * does not ship. The AppsFlyer SDK calls it inside a catch-all and carries on without it when it is missing; on a
 * device that happens when the call fails, while the JVM's verifier refuses the SDK's class outright when the
 * listener type is absent. This one answers as a missing add-on does: the check fails.
 */
package com.appsflyer.lvl

import android.content.Context

object AppsFlyerLVL {

    interface resultListener {
        fun onLvlResult(signedData: String?, signature: String?)
        fun onLvlFailure(e: Exception)
    }

    @JvmStatic
    fun checkLicense(nonce: Long, context: Context, listener: resultListener): Unit =
        throw UnsupportedOperationException("licence verification is not installed")
}

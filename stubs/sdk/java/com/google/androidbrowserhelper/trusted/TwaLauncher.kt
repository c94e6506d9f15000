/*
 * Stand-in for the Android Browser Helper's TwaLauncher (com.google.androidbrowserhelper:androidbrowserhelper), which
 * no registry here serves and which the sign-in SDK's custom-tabs controller names: members it calls only. A trusted
 * web activity is never launched here (the SDK opens its page as a plain browser intent), so launch falls back.
 */
package com.google.androidbrowserhelper.trusted

import android.content.Context
import androidx.browser.customtabs.CustomTabsCallback
import androidx.browser.trusted.TrustedWebActivityIntentBuilder
import com.google.androidbrowserhelper.trusted.splashscreens.SplashScreenStrategy

class TwaLauncher(private val context: Context) {
    fun interface FallbackStrategy {
        fun launch(context: Context, twaBuilder: TrustedWebActivityIntentBuilder, providerPackage: String?, completionCallback: Runnable?)
    }

    fun launch(
        twaBuilder: TrustedWebActivityIntentBuilder,
        customTabsCallback: CustomTabsCallback?,
        splashScreenStrategy: SplashScreenStrategy?,
        completionCallback: Runnable?,
        fallbackStrategy: FallbackStrategy,
    ) = fallbackStrategy.launch(context, twaBuilder, null, completionCallback)

    fun destroy() = Unit

    companion object {
        /** Opens the page as a custom tab (a browser intent) instead. */
        @JvmField
        val CCT_FALLBACK_STRATEGY = FallbackStrategy { context, twaBuilder, _, completionCallback ->
            val intent = twaBuilder.buildCustomTabsIntent().intent.setData(twaBuilder.uri)
            context.startActivity(intent)
            completionCallback?.run()
        }
    }
}

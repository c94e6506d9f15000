/*
 * Routes a click to one of five handlers chosen by a, casting b to the type that handler needs;
 * any a other than 0 to 3 reaches the logout branch.
 */
package com.google.android.material.search

import android.view.View
import ch.ricardo.ui.account.AccountFragment
import ch.ricardo.ui.product.ctaView.ProductCTAView
import ch.ricardo.util.ui.views.input.InputView
import com.taltator.addapptr.internal.ad.banners.KidozBanner
import com.taltator.addapptr.internal.ad.banners.`KidozBanner$createBannerAdCallback$1`
import kotlin.jvm.functions.Function0
import product.cta.CtaAction
import app.articles.UriOrEventCallback
import accountActions.OnLogoutClickedCoroutine
import viewmodel.ViewModelExtensions

class k_2(
    @JvmField val b: Any,
    @JvmField val a: Int,
    ) :       View.OnClickListener {
   override fun onClick(view: View?) {
      when (this.a) {
         0 -> (this.b as SearchView).k()
         // Only this branch passes the clicked view on, and that view may be null.
         1 -> `KidozBanner$createBannerAdCallback$1`.onBannerClick(this.b as KidozBanner, view)
         2 ->{
            val description = InputView.DEFAULT_INT
            (this.b as Function0<Unit>).invoke()
         }

         3 -> {
            val unset_value = ProductCTAView.UNSET_VALUE
            (this.b as ProductCTAView).let {
               // The BUY action goes straight to the CTA listener, with no tracking call here.
               it.onCtaClickListener.invoke(CtaAction.BUY)
            }

         }

         else -> {
            (this.b as AccountFragment).let { accountFragment ->
                val viewModel2 = accountFragment.getViewModel2()
                val activity = accountFragment.requireActivity()
                // Starts the logout coroutine with the fragment's activity and attaches the
                // completion callback to what launchWithDefaultHandler returns.
                ViewModelExtensions.launchWithDefaultHandler(viewModel2, OnLogoutClickedCoroutine(viewModel2, activity, null))
                    .onCompletion(UriOrEventCallback(viewModel2, 5))
            }

         }
      }
   }
}

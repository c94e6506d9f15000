/*
 * Routes a click to one of four handlers chosen by a, casting b to what each needs: a search view,
 * a plain callback, a product CTA view or an account fragment, where any a above 2 is the fragment
 * case.
 */
package com.google.android.material.search

import android.view.View
import androidx.camera.core.impl.j_2
import ch.ricardo.ui.account.AccountFragment
import ch.ricardo.ui.product.ctaView.ProductCTAView
import ch.ricardo.util.ui.views.CategoryView
import kotlin.jvm.functions.Function0
import accountActions.NavigateToPriceOffers
import analytics.AccountEvent
import product.cta.CtaAction
import tracking.ProductEvent

class o_2 (
   @JvmField val b: Any,
   @JvmField val a: Int,
   ) :       View.OnClickListener {
   override fun onClick(view: View?) {
      when (this.a) {
         0 -> {
            (this.b as SearchView).let{searchView ->
               if (searchView.B != SearchView.b_2.HIDDEN && searchView.B != SearchView.b_2.HIDING) {
                  searchView.o.j()
               }
            }
         }

        1 -> {
           val defaultStyle = CategoryView.defaultStyle
           (this.b as Function0<Unit>).invoke()
        }

         2 -> {
            val unset_value = ProductCTAView.UNSET_VALUE
            (this.b as ProductCTAView).let {
                // Tracking runs before the listener, so the tap is recorded even if the listener
                // throws.
                it.ctaTracker.trackProductEvent(ProductEvent.MakeAnOfferTapped.instance, true)
                it.onCtaClickListener.invoke(CtaAction.MAKE_AN_OFFER)
            }

         }

         else -> {
            (this.b as AccountFragment).let { accountFragment ->
               val viewModel2 = accountFragment.getViewModel2()
               // Logged-in users get a tracked tap and a navigation event whose URL j_2.b builds
               // from the locale's base URL and the price-offers path; others go to onBlocked with
               // no tracking.
               if (viewModel2.userSessionManager.isLoggedIn()) {
                  viewModel2.trackScreen(AccountEvent.PriceOffersButtonTapped.instance)
                  viewModel2.events.postEvent(
                     NavigateToPriceOffers(
                        j_2.b(
                           viewModel2.localeManager.getBaseUrl(),
                           "/my-market/buying/price-offers"
                        )
                     )
                  )
               } else {
                  viewModel2.onBlocked(null)
               }
            }

         }
      }
   }
}

/*
 * Zero-argument callback whose kind picks one action on the stored target. As in ActionHandler,
 * each branch casts the target, and a wrong type throws ClassCastException. Kinds 2 and 7 return a
 * Boolean, kind 6 returns a location client and the last branch returns Koin parameters. The
 * remaining kinds return Unit.
 */
package app.callbacks

import android.content.Intent
import androidx.fragment.app.Fragment
import ch.ricardo.checkout.CheckoutArgs
import ch.ricardo.myricardo.selvifen.SelviFenFragment
import com.google.android.gms.location.LocationServices
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController as CheckoutNavigation

class DeferredAction(
    val target: Any?,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        var flag = false
        return when (this.kind) {
            0 -> {
                val navController = target as CheckoutNavigation
                navController.v()
                Unit
            }
            1 -> {
                val showDatePicker = target as MutableState<Boolean>
                val mode = app.listing.DatePickerDefaults.mode
                showDatePicker.value = true
                Unit
            }
            2 -> {
                val viewModel = target as lanberel.title.ConversationViewModel
                // The result is true only when the view state is Loaded and the partner's id
                // matches userFilter. Any other state gives false.
                if (viewModel.viewState() is lanberel.ContentState.Loaded) {
                    val id = viewModel.viewState().content().partner.id
                    if (viewModel.userFilter.matches(id)) {
                        flag = true
                    }
                }
                flag
            }
            3 -> {
                (target as nextaction2.PreviewActions).onClose.invoke()
                Unit
            }
            4 -> {
                val fragment: Fragment = target as SelviFenFragment
                // Starts an activity through an implicit intent action string. requireActivity
                // throws if the fragment is not attached.
                fragment.requireActivity().startActivity(Intent("ch.ricardo.shared.util.OPEN_HOME"))
                Unit
            }
            5 -> {
                val attribute = target as app.listing4.AttributeScope
                attribute.controller.refresh()
                Unit
            }
            6 -> {
                val service = target as wc.GoogleLocationService
                // Returns a fused location client built from the service's context.
                LocationServices.getFusedLocationProviderClient(service.context)
            }
            7 -> {
                val state = target as attribute.presentation.PaymentMethodState
                // The result is true when a payment method is selected; otherwise flag is still
                // false.
                if (state.selection != null) true else flag
            }
            else -> {
                val checkoutArgs = target as CheckoutArgs
                // Wraps the checkout arguments as Koin injection parameters.
                org.koin.core.parameter.parametersOf(checkoutArgs)
            }
        }
    }
}

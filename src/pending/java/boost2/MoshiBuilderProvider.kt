/*
 * Performs one of three actions chosen by an integer kind. It can update the boost view model's
 * state, navigate to a fixed route, or build a Moshi instance with JSON adapters. The target is
 * cast to what the kind needs, so a wrong pairing throws ClassCastException. Only the last branch
 * returns a built object; the others return Unit.
 */
package boost2

import androidx.navigation.NavController
import ch.ricardo.shared.api.util.adapters.BigDecimalAdapter
import ch.ricardo.shared.api.util.adapters.PaymentMethodAdapter
import ch.ricardo.shared.api.util.adapters.PriceOfferDecisionAdapter
import ch.ricardo.shared.api.util.adapters.RedirectActionAdapter
import ch.ricardo.shared.api.util.adapters.RejectionReasonAdapter
import ch.ricardo.shared.data.search.AttributeFilter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import moneyadapter.MoneyAdapterFactory
import moneyadapter.ListAdapterFactory
import java.util.Locale

class MoshiBuilderProvider(
    private val kind: Int,
    private val target: Any,
) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val viewModel = target as BoostViewModel
                // Applies BoostStateTransform kind 0 to the current state through updateState.
                viewModel.updateState(viewModel.state, BoostStateTransform(0))
                return Unit
            }

            // Navigates by route string on the given controller.
            1 -> {
                (target as NavController).navigate("/buyer-screen")
                return Unit
            }

            else -> {
                // BigDecimal and money adapters are added first. Moshi consults adapters in the
                // order they are added, so these take precedence over later factories for the same
                // types.
                val builder = Moshi.Builder()
                    .add(BigDecimalAdapter())
                    .add(MoneyAdapterFactory())

                // AttributeFilter JSON is read by its data_type field, where single, multi and
                // range select Single, Multi and Range. Lowercasing with Locale.ROOT keeps these
                // labels fixed under any default locale, such as Turkish.
                builder.add(
                    PolymorphicJsonAdapterFactory.of(
                        AttributeFilter::class.java,
                        "data_type",
                    ).withSubtype(
                        AttributeFilter.Single::class.java,
                        "Single".lowercase(Locale.ROOT),
                    ).withSubtype(
                        AttributeFilter.Multi::class.java,
                        "Multi".lowercase(Locale.ROOT),
                    ).withSubtype(
                        AttributeFilter.Range::class.java,
                        "Range".lowercase(Locale.ROOT),
                    ),
                )
                // The list, decision, reason, redirect and payment adapters are added last, then
                // the Moshi instance is built and returned.
                return builder
                    .add(ListAdapterFactory())
                    .add(PriceOfferDecisionAdapter())
                    .add(RejectionReasonAdapter())
                    .add(RedirectActionAdapter())
                    .add(PaymentMethodAdapter())
                    .build()
            }
        }
    }
}
